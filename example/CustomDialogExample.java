import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.mirorix.h5pluseproject.plugins.CustomDialog;
import com.xzcry.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays a program that uses CustomDialog: shows it over an Activity with a small bitmap.
 * Run with: mvn -q test -Dtest=CustomDialogExample
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 144, 255));

        CustomDialog dialog = CustomDialog.createDialog(activity, bitmap);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("showing: " + dialog.isShowing());
        System.out.println("cancelable: " + shadowOf(dialog).isCancelable());

        dialog.onWindowFocusChanged(true); // the window gains focus, as the window manager reports it
        View layout = dialog.findViewById(R.id.ll_sjh5_dialog);
        Drawable background = layout.getBackground();
        System.out.println("ll_sjh5_dialog background is the bitmap: " + (background instanceof BitmapDrawable
                && ((BitmapDrawable) background).getBitmap() == bitmap));
    }
}
