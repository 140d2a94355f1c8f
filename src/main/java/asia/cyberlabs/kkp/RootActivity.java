package asia.cyberlabs.kkp;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Base of the screens that show pictures: initialises the shared Universal Image Loader once per
 * process, before any adapter or fragment calls displayImage.
 */
public class RootActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
    }
}
