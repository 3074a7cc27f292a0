/*
 * Shares a web link through the Umeng social SDK. Both share overloads go through setUmWeb, which
 * builds the link card with a title, a thumbnail and a description. shareAction then posts that
 * card with the same title as text. Only a failed share is shown to the user, as a toast; start,
 * result and cancel are only logged. buildShareUrl builds the link to share from the device user,
 * share type, data and time, plus the app language.
 */
package com.welteza.watch.hl.utils;

import android.app.Activity;
import android.content.Context;

import com.welteza.watch.R;
import com.welteza.watch.hl.debug.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {

    public static void share(Activity context, SHARE_MEDIA shareType, String sharUrl) {
        // With no picture URL, the card falls back to the launcher icon as its thumbnail.
        share(context, shareType, sharUrl, null);
    }

    public static void share(Activity context, SHARE_MEDIA shareType, String sharUrl, String picUrl) {
        setUmWeb(context, shareType, sharUrl, picUrl);
    }

    private static void setUmWeb(Activity context, SHARE_MEDIA shareType, String sharUrl, String picUrl) {
        UMWeb mUmWeb = new UMWeb(sharUrl);
        mUmWeb.setTitle(context.getString(R.string.txt_share_title));//标题
        // A null picUrl selects the launcher icon. Any non-null value, even an empty one, is used
        // as an image URL.
        if (picUrl != null) {
            mUmWeb.setThumb(new UMImage(context, picUrl));  //缩略图
        } else {
            mUmWeb.setThumb(new UMImage(context, R.mipmap.ic_launcher));  //缩略图
        }
        mUmWeb.setDescription(context.getString(R.string.txt_share_content));//描述
        shareAction(context, shareType, mUmWeb);
    }

    private static void shareAction(Activity context, SHARE_MEDIA shareType, UMWeb mUmWeb) {
        // The listener below is passed in on every call, so each share has its own callback.
        new ShareAction(context).setPlatform(shareType)
                .withText(context.getString(R.string.txt_share_title))
                .withMedia(mUmWeb)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger.getLogger().d("11111111111111onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Logger.getLogger().d("111111111111111");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // The toast shows the throwable's own message; a throwable with no message
                        // gives a toast built from null.
                        Util.showToast(context, throwable.getMessage());
                        Logger.getLogger().d("111111111111111onError>" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logger.getLogger().d("111111111111111onCancel>");
                    }
                })
                .share();
    }

    public static String buildShareUrl(Context context, String deviceuser, String sharetype, String data, String datetime) {
        // Values are joined in this fixed order and put in as given. With deviceuser "a" and
        // sharetype "b", the query starts "deviceuser=a&sharetype=b&data=".
        String url = "http://share.example/api.php/download?" + "deviceuser="
                + deviceuser + "&sharetype="
                + sharetype + "&data="
                + data + "&datetime="
                + datetime + "&lang="
                + Util.getLanguage(context);
        Logger.getLogger().d("!1111111111111>" + url);
        return url;
    }

}
