package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppStartTest extends AppTestBase {

    @Test
    public void appStartsAndModulesRun() throws Exception {
        startApp();
        settle();
        assertSame(activity, SDKWrapper.getAppActivity());
        assertSame(activity, ZeusPlay.getInstance().activity);
        System.out.println(logs("SDKWrapper"));
    }
}
