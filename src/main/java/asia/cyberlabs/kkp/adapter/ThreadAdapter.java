/*
 * Feeds a list view with thread rows from a list of ThreadModel. A recycled row is filled in
 * place, or else thread_row is inflated. Each row shows the title, category and time, and the
 * shared ImageLoader fetches the author's avatar from App.berkas plus "ava/" plus the model's file
 * name. The list is held by reference, so the caller changes it and then refreshes the adapter.
 */
package asia.cyberlabs.kkp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asia.cyberlabs.kkp.R;
import asia.cyberlabs.kkp.config.App;
import asia.cyberlabs.kkp.model.ThreadModel;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ThreadAdapter extends BaseAdapter {
    private static String server = App.server;
    private static String berkas = App.berkas;
    private Context context;
    private ArrayList<ThreadModel> mItems;

    public ThreadAdapter(Context context, ArrayList<ThreadModel> items) {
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
        // The position serves as the id, so an id names a slot and not the ThreadModel in it.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.thread_row, null);
        }

        TextView txtJudul = (TextView) view.findViewById(R.id.posts_judul);
        TextView txtKategori = (TextView) view.findViewById(R.id.posts_kategori);
        TextView txtWaktu = (TextView) view.findViewById(R.id.posts_waktu);

        txtJudul.setText(mItems.get(position).getJudul());
        txtKategori.setText(mItems.get(position).getKategori());
        txtWaktu.setText(mItems.get(position).getWaktu());

        ImageView gmbAva = (ImageView) view.findViewById(R.id.thread_daftar_ava);
        String gambar_ava = berkas + "ava/" + mItems.get(position).getAva();
        // displayImage runs on every bind, so a recycled row's ImageView is pointed at the new
        // avatar address.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(gambar_ava, gmbAva);

        return view;
    }

}
