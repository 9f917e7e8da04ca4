package com.milalio.gamecommon;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity2 extends Cocos2dxActivity {

    static { // 加载库
        // Loaded when the class initializes, before any native method or the Cocos2dx surface is
        // used.
        System.loadLibrary("cocos2dlua");
    }

    //创建Cocos2dx渲染的surface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
