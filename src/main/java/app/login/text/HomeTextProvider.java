/*
 * Supplies the login home screen's texts and logo to the login library's LoginTextAdapter. The new
 * and old home methods return the same values: login_tile as the title and login_content as the
 * subtitle. The logo is the app icon mipmap. Each string is resolved through the Context passed
 * in, so it follows that context's locale.
 */
package app.login.text;

import android.content.Context;

import com.didi.unifylogin.api.LoginTextAdapter;
import com.garmetro.fleetdriver.user.R;

public class HomeTextProvider extends LoginTextAdapter {
    @Override
    public String getHomeNewSubTitle(Context context) {
        return context.getString(R.string.login_content);
    }

    @Override
    public String getHomeNewTitle(Context context) {
        return context.getString(R.string.login_tile);
    }

    @Override
    public String getHomeOldSubTitle(Context context) {
        return context.getString(R.string.login_content);
    }

    @Override
    public String getHomeOldTitle(Context context) {
        return context.getString(R.string.login_tile);
    }

    @Override
    public int getHomeLogoResId(Context context) {
        return  R.mipmap.icon;
    }
}
