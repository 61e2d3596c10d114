package com.wellaren.explore;

import android.support.v4.app.Fragment;

/**
 * The support Fragment that the forum screens extend.
 */
public abstract class BaseFragment extends Fragment {
}
