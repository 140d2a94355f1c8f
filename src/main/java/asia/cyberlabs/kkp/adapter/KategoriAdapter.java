/*
 * Adapts a list of KategoriModel to rows of kategori_row, each showing the category's name; the
 * adapter keeps the caller's list itself rather than a copy.
 */
package asia.cyberlabs.kkp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import asia.cyberlabs.kkp.R;
import asia.cyberlabs.kkp.model.KategoriModel;

import java.util.ArrayList;

public class KategoriAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<KategoriModel> mItems;

    public KategoriAdapter(Context context, ArrayList<KategoriModel> items) {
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
        // The row position doubles as the id, so ids do not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is and only its text is reset, so every field shown must
        // be set below on every call.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.kategori_row, null);
        }

        TextView txtNama = (TextView) view.findViewById(R.id.kategori_nama);
        txtNama.setText(mItems.get(position).getNama());

        return view;
    }
}
