/*
 * Binds MenuModel entries to menu_row views showing the text, the time and an avatar. Universal
 * Image Loader loads the avatar from berkas + "ava/" + the entry's image name. The loader's shared
 * instance must already be initialised, which RootActivity does in its onCreate.
 */
package asia.cyberlabs.kkp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asia.cyberlabs.kkp.R;
import asia.cyberlabs.kkp.config.App;
import asia.cyberlabs.kkp.model.MenuModel;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of the notification and inbox lists: avatar, text and time; an unread row (status "0") is
 * shown in bold.
 */
public class MenuAdapter extends BaseAdapter {
    /**
     * Base address for uploaded files, read once when the class loads.
     */
    private static String berkas = App.berkas;
    private Context context;
    private ArrayList<MenuModel> mItems;

    public MenuAdapter(Context context, ArrayList<MenuModel> items) {
        this.context = context;
        this.mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.menu_row, null);
        }

        TextView txtIsi = (TextView) view.findViewById(R.id.menu_row_isi);
        TextView txtWaktu = (TextView) view.findViewById(R.id.menu_row_waktu);

        txtIsi.setText(mItems.get(position).getIsi());
        // Set on both branches because rows are recycled: a row drawn bold for an unread entry
        // would otherwise stay bold when reused for a read one.
        txtIsi.setTypeface(null, mItems.get(position).getStatus().equals("0") ? Typeface.BOLD : Typeface.NORMAL);
        txtWaktu.setText(mItems.get(position).getWaktu());

        ImageView gmbAva = (ImageView) view.findViewById(R.id.menu_row_ava);
        // For an image name "a.jpg", the URL is berkas followed by "ava/a.jpg".
        String gambar_ava = berkas + "ava/" + mItems.get(position).getGambar();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(gambar_ava, gmbAva);

        return view;
    }
}
