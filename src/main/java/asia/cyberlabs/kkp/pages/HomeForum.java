/*
 * Shows a fixed grid of ten forum categories, each a HomeForumModel built from a code, a title and
 * a background drawable. Tapping a tile opens KategoriActivity with that tile's title and code.
 */
package asia.cyberlabs.kkp.pages;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import asia.cyberlabs.kkp.KategoriActivity;
import asia.cyberlabs.kkp.R;
import asia.cyberlabs.kkp.adapter.HomeForumAdapter;
import asia.cyberlabs.kkp.config.App;
import asia.cyberlabs.kkp.model.HomeForumModel;

import java.util.ArrayList;

public class HomeForum extends Fragment {

    private static String apikey = App.api;
    private static String server = App.server;
    private static String url = server + "forum.php?c=data";

    /**
     * Backs the grid adapter and is filled in onCreateView; the adapter reads its items from this
     * list.
     */
    ArrayList<HomeForumModel> gridArray = new ArrayList<HomeForumModel>();
    GridView gridView;
    HomeForumAdapter homeForumAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.home_forum, container, false);

        // Codes run from "1" to "10" in grid order; a tapped tile's code and title become the
        // "kode" and "judul" extras below.
        gridArray.add(new HomeForumModel("1", "GMP", R.drawable.bg_gmp));
        gridArray.add(new HomeForumModel("2", "HACCP", R.drawable.bg_haccp));
        gridArray.add(new HomeForumModel("3", "Halal", R.drawable.bg_halal));
        gridArray.add(new HomeForumModel("4", "Info Regulasi", R.drawable.bg_info_regulasi));
        gridArray.add(new HomeForumModel("5", "Jejaring", R.drawable.bg_jejaring));
        gridArray.add(new HomeForumModel("6", "MD/ML", R.drawable.bg_md));
        gridArray.add(new HomeForumModel("7", "Metoda Pembelajaran", R.drawable.bg_metoda_pembelajaran));
        gridArray.add(new HomeForumModel("8", "SPP-IRT", R.drawable.bg_spp_irtp));
        gridArray.add(new HomeForumModel("9", "Pendidikan Kader Keamanan Pangan", R.drawable.bg_pkkp));
        gridArray.add(new HomeForumModel("10", "Isu Keamanan Pangan", R.drawable.bg_ikp));

        gridView = (GridView) v.findViewById(R.id.gridView1);
        // The adapter inflates home_forum_row for each model in gridArray.
        homeForumAdapter = new HomeForumAdapter(getActivity(), R.layout.home_forum_row, gridArray);
        gridView.setAdapter(homeForumAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Looks the grid up again from the root view captured in the enclosing method; it
                // finds the same view as gridView.
                GridView lv = (GridView) v.findViewById(R.id.gridView1);
                // Clicked grid item value
                HomeForumModel data = (HomeForumModel) lv.getAdapter().getItem(position);

                // The intent carries only the clicked tile's title and code, so KategoriActivity
                // gets no other data from this grid.
                Intent i = new Intent(getActivity(), KategoriActivity.class);
                i.putExtra("judul", data.getJudul());
                i.putExtra("kode", data.getKode());
                startActivity(i);
            }
        });

        return v;
    }
}
