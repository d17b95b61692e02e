/*
 * A fragment base class that puts off loading data until the fragment first resumes. Subclasses
 * supply the view through createContentView, which onCreateView stores in rootView. They supply
 * the data through loadData, which runs on the first resume after readArguments, and again on
 * later resumes only while needsReload is true.
 */
package app.ui.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class LazyFragment extends Fragment implements LazyLoadable {

    public View rootView;

    public boolean loaded;
    public boolean needsReload;

    // Loads the data the first time through, and again later only when needsReload is set.
    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            readArguments();
            loadData();
        } else if (needsReload) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        rootView = createContentView(inflater, parent, savedInstanceState);
        return rootView;
    }

    public void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            args.getString("name_fragment");
            args.getInt("id_fragment");
        }
    }

    public abstract View createContentView(LayoutInflater inflater,
                                              ViewGroup parent, Bundle savedInstanceState);

    public abstract void loadData();
}
