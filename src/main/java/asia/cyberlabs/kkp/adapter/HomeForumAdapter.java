package asia.cyberlabs.kkp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asia.cyberlabs.kkp.R;
import asia.cyberlabs.kkp.model.HomeForumModel;

import java.util.ArrayList;

/**
 * Cells of HomeForum's grid: the forum's picture and its title.
 */
public class HomeForumAdapter extends ArrayAdapter<HomeForumModel> {
    private Context context;
    private int layoutResourceId;
    private ArrayList<HomeForumModel> data;

    public HomeForumAdapter(Context context, int layoutResourceId, ArrayList<HomeForumModel> data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutResourceId, parent, false);
        }

        ImageView gambar = (ImageView) view.findViewById(R.id.home_forum_gambar);
        TextView judul = (TextView) view.findViewById(R.id.home_forum_judul);
        gambar.setImageResource(data.get(position).getImage_url());
        judul.setText(data.get(position).getJudul());

        return view;
    }
}
