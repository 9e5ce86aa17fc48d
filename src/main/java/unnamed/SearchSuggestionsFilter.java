/*
 * Filters search suggestions by asking the SearchAdapter for a cursor that matches the typed text
 * and swapping it into the adapter. android.widget.Filter runs performFiltering on a worker thread
 * and publishResults on the UI thread, so the query stays off the UI thread.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

public final class SearchSuggestionsFilter extends Filter
{

    public CursorAdapterBase cursorAdapter;

    @Override
    public final CharSequence convertResultToString(Object obj)
    {
        return cursorAdapter.convertToString((Cursor) obj);
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence)
    {
        SearchAdapter searchadapter = (SearchAdapter) cursorAdapter;
        View suggestions = searchadapter.searchView;
        Cursor cursor = null;
        String query = charSequence == null ? "" : charSequence.toString();
        // Queries only while both the search view and its window are VISIBLE (0); otherwise the
        // result is empty.
        if (suggestions.getVisibility() == 0 && suggestions.getWindowVisibility() == 0)
        {
            try
            {
                Cursor cursor1 = searchadapter.getSuggestions(searchadapter.searchable, query);
                if (cursor1 != null)
                {
                    // getCount runs inside the try, so a RuntimeException it raises is logged
                    // below and yields an empty result.
                    cursor1.getCount();
                    cursor = cursor1;
                }
            } catch (RuntimeException runtimeexception)
            {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", runtimeexception);
            }
        }

        FilterResults filterresults = new FilterResults();
        if (cursor != null)
        {
            filterresults.count = cursor.getCount();
            filterresults.values = cursor;
        } else
        {
            filterresults.count = 0;
            filterresults.values = null;
        }
        return filterresults;
    }

    @Override
    public final void publishResults(CharSequence charsequence, FilterResults filterresults)
    {
        CursorAdapterBase adapter = cursorAdapter;
        Cursor cursor1 = adapter.cursor;
        Object obj = filterresults.values;
        // An empty or failed result leaves the current cursor in place, and the same cursor is not
        // set twice.
        if (obj != null && obj != cursor1)
        {
            adapter.changeCursor((Cursor) obj);
        }
    }
}
