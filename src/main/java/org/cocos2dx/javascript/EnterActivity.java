/*
 * Activity for editing one line of text. It prefills an EditText with the launching intent's
 * "default" extra, and when the button is pressed it returns the edited text in the "text" extra
 * and finishes.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.ads.R;

import java.util.Locale;

public class EnterActivity extends Activity {
	/**
	 * Passed to setResult as the result code instead of RESULT_OK, so the caller must compare its
	 * resultCode with this value.
	 */
	public static int s_iActivityResultId = 89762;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter);
		
        Bundle mBundle = this.getIntent().getExtras();
        String sMsg = mBundle.getString("default");
        // A missing "default" value becomes an empty string, so setText and setSelection get valid
        // input.
        if(sMsg == null) sMsg = "";
        SDKWrapper.n7jlog("EnterActivity:default:msg:" + sMsg);
        
		EditText edit = findViewById(R.id.textView);
		edit.setText(sMsg);
		edit.setSelection(sMsg.length());
	    Button button = findViewById(R.id.button);
        String language = getLanguage();
        // Only the "zh" language code changes the label; other languages keep the text from the
        // layout.
        if(language.equals("zh")){
        	button.setText("确定");
        }
	    button.setOnClickListener(new View.OnClickListener() {
		    @Override
            public void onClick( View v ){
                String msg = edit.getText().toString();
                SDKWrapper.n7jlog("EnterActivity:msg:" + msg);
                Intent data = new Intent();
                data.putExtra("text",msg);
                setResult(s_iActivityResultId , data);
                finish();
            }
        });
	            
	}
	
	/**
	 * From API 24 this reads the first locale in the configuration's list; earlier versions read
	 * the single locale field.
	 */
	private String getLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        return locale.getLanguage();
    }

}
