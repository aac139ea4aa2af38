/*
 * Starts EnterActivity with a "default" extra and checks that the text field shows it. It then
 * edits the field and presses the button, expecting the activity to finish with result code 89762
 * and the edited text in the "text" extra.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.huawei.ads.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EnterActivityTest extends AppTestBase {

    @Test
    public void prefilledTextIsEditedAndReturned() {
        Intent intent = new Intent().putExtra("default", "abc");
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class, intent).setup().get();
        EditText edit = enter.findViewById(R.id.textView);
        assertEquals("abc", edit.getText().toString());
        edit.setText("xyz");
        enter.findViewById(R.id.button).performClick();
        assertEquals(89762, shadowOf(enter).getResultCode());
        assertEquals("xyz", shadowOf(enter).getResultIntent().getStringExtra("text"));
        assertTrue(enter.isFinishing());
    }
}
