// Stand-in for the Umeng share SDK's UMShareAPI: one instance; the share stand-in has no
// callbacks to finish, so activity results are ignored.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI sInstance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
