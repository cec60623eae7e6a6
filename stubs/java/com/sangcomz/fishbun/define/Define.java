package com.sangcomz.fishbun.define;

/** Stand-in for FishBun 0.11.2's request codes and extra names (FishBun is not served here). */
public class Define {
    public static final int ALBUM_REQUEST_CODE = 27;
    public static final String INTENT_PATH = "intent_path";
    public final int ENTER_DETAIL_REQUEST_CODE = 130;
    public final int TAKE_A_PICK_REQUEST_CODE = 128;

    public enum BUNDLE_NAME {
        POSITION
    }
}
