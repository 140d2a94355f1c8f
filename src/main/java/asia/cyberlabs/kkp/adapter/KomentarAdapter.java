/*
 * Feeds a list view with comment rows built from a list of KomentarModel. getView reuses a
 * recycled row when it gets one, or else inflates thread_komentar. It then fills in the name, text
 * and time, turns links in the text into tappable ones, and loads the avatar and an optional
 * attached picture through the shared ImageLoader. Each image address joins App.berkas, a
 * subfolder and the file name from the model. The list is held by reference, so the caller changes
 * it and then refreshes the adapter.
 */
package asia.cyberlabs.kkp.adapter;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asia.cyberlabs.kkp.R;
import asia.cyberlabs.kkp.config.App;
import asia.cyberlabs.kkp.model.KomentarModel;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class KomentarAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<KomentarModel> mItems;
    private static String apikey = App.api;
    private static String server = App.server;
    private static String berkas = App.berkas;

    public KomentarAdapter(Context context, ArrayList<KomentarModel> items) {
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
        // The position doubles as the id, so an id follows the slot and not the KomentarModel in
        // it.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the root layout params of the row are not resolved
            // against the list.
            view = inflater.inflate(R.layout.thread_komentar, null);
        }

        TextView txtNama = (TextView) view.findViewById(R.id.komentar_nama);
        TextView txtIsi = (TextView) view.findViewById(R.id.komentar_isi);
        TextView txtJam = (TextView) view.findViewById(R.id.komentar_jam);

        txtNama.setText(mItems.get(position).getNama());
        txtIsi.setText(mItems.get(position).getIsi());
        // Must run after setText, since Linkify scans the text already in the view; Linkify.ALL
        // links web and email addresses, phone numbers and map addresses.
        Linkify.addLinks(txtIsi, Linkify.ALL);
        txtJam.setText(mItems.get(position).getWaktu());

        ImageView gmbAva = (ImageView) view.findViewById(R.id.komentar_ava);
        // For example, an ava value of a.png gives berkas + "ava/a.png".
        String gambar_ava = berkas + "ava/" + mItems.get(position).getAva();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(gambar_ava, gmbAva);

        final ImageView gambar = (ImageView) view.findViewById(R.id.komentar_gambar);
        // An empty gambar means the comment has no picture; GONE takes the view out of the layout
        // and also hides a picture left showing by a recycled row.
        if (mItems.get(position).getGambar().isEmpty()){
            gambar.setVisibility(View.GONE);
        } else {
            // recycled rows may still have the image hidden
            gambar.setVisibility(View.VISIBLE);
            String gambar_tk = berkas + "thread/" + mItems.get(position).getGambar();
            imageLoader.displayImage(gambar_tk, gambar);
        }

        return view;
    }

}
