/*
 * Click listener that ignores which view was clicked and calls e on the stored SearchView.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener2 implements View.OnClickListener {
	public final SearchView searchView;

	public SearchViewClickListener2(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View view) {
		searchView.e();
	}
}
