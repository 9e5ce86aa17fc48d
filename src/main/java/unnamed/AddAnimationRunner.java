/*
 * Fades in a batch of pending view holders. For each holder in the list, it records the holder in
 * the adapter's addAnimations. It then starts a 120 ms alpha animation to full opacity, with a
 * listener that gets the adapter, view, animator and holder. Afterwards it empties the batch and
 * removes it from the adapter's additionsList.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class AddAnimationRunner implements Runnable {
	public final RecyclerAdapter adapter;
	public final ArrayList items;

	@Override
	public final void run() {
		ArrayList items = this.items;
		int size = items.size();
		int i = 0;
		RecyclerAdapter adapter2;
		while (true) {
			adapter2 = adapter;
			if (i >= size) {
				break;
			}
			RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) items.get(i);
			i++;
			View view = viewHolder.itemView;
			ViewPropertyAnimator viewPropertyAnimatorAnimate = view.animate();
			adapter2.addAnimations.add(viewHolder);
			viewPropertyAnimatorAnimate.alpha(1.0f).setDuration(120L).setListener(new AddAnimationListener(adapter2, view, viewPropertyAnimatorAnimate, viewHolder)).start();
		}
		items.clear();
		adapter2.additionsList.remove(items);
	}

	public AddAnimationRunner(RecyclerAdapter recyclerAdapter, ArrayList arrayList) {
		adapter = recyclerAdapter;
		items = arrayList;
	}

}
