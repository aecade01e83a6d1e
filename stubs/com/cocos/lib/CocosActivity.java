package com.cocos.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos engine's game activity: a plain Activity. The engine and its renderer
 * are not part of this project.
 */
public class CocosActivity extends Activity {
}
