/*
 * Adapter that backs a ten-page ViewPager2 with fragments, one per item id from 0 to 9. Binding
 * creates a page's fragment on first use, records which container view shows which item, and
 * applies any state saved for that id. Once a container is attached to the window, the fragment is
 * added to the fragment manager and its view is moved into the container. Recycling or rebinding a
 * container removes its old fragment after saving its state, and removeStaleFragments sweeps
 * fragments that are out of range or no longer shown. A mediator links the pager, data changes and
 * host lifecycle to the adapter; it is created on attach to the RecyclerView and torn down on
 * detach.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PagerFragmentAdapter extends RecyclerView.Adapter {
   /**
    * Maps an item id to its live fragment; an entry stays until removeFragment actually removes
    * it.
    */
   public final LongKeyMap fragments;
   public final androidx.fragment.app.FragmentManager fragmentManager;
   /**
    * Maps an item id to the generated view id of the FrameLayout now showing it; findBoundItemId
    * searches it in reverse, from view id to item id.
    */
   public final LongKeyMap holderItemIds;
   public final EventHandler lifecycle;
   /**
    * Maps an item id to the state saved by removeFragment, which a new fragment for the same id
    * receives on its next bind; entries for ids outside 0 to 9 are dropped.
    */
   public final LongKeyMap savedStates;
   /**
    * Consulted before each fragment transaction and state save; the work goes ahead only while its
    * listener list is empty.
    */
   public final ListenerRegistry2 transactionGuard;
   public GcMode gcMode;
   public boolean gcEnabled;
   /**
    * Set when a removal had to wait because the manager's state was already saved;
    * removeStaleFragments does nothing unless it is set.
    */
   public boolean gcPending;
   /**
    * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView;
    * placeFragmentInHolder calls its update after adding a fragment.
    */
   public FragmentMediator mediator;

   public PagerFragmentAdapter(ScreenSlidePagerActivity activity) {
      this.fragments = new LongKeyMap();
      this.savedStates = new LongKeyMap();
      this.holderItemIds = new LongKeyMap();
      ListenerRegistry2 registry = new ListenerRegistry2();
      // The listener list starts empty, so the checks in placeFragmentInHolder and removeFragment
      // pass.
      registry.listeners = new CopyOnWriteArrayList<>();
      this.transactionGuard = registry;
      this.gcEnabled = false;
      this.gcPending = false;
      this.fragmentManager = activity.getSupportFragmentManager();
      this.lifecycle = activity.getLifecycle();
      // Goes through super because the override below always throws; with stable ids, getItemId's
      // position-as-id mapping ties each holder to one page.
      super.setHasStableIds(true);
   }

   /**
    * Makes view the only child of container, provided container holds at most one child; otherwise
    * it only logs. If view is already that child nothing changes. Otherwise the old child is
    * cleared and view is detached from any other parent first, because addView rejects a view that
    * still has a parent.
    */
   public static void attachViewToLayout(View view, FrameLayout container) {
      if (container.getChildCount() <= 1) {
         if (view.getParent() != container) {
            if (container.getChildCount() > 0) {
               container.removeAllViews();
            }

            if (view.getParent() != null) {
               ((ViewGroup)view.getParent()).removeView(view);
            }

            container.addView(view);
         }
      } else {
         Logger6.error("Design assumption violated.");
      }
   }

   /**
    * Returns the item id whose stored view id equals viewId, or null if none does. Two matches
    * break the one-item-per-container rule, so it logs and returns null. For example, entries 3 to
    * 17 and 5 to 17 with viewId 17 give null when the scan reaches id 5.
    */
   public final Long findBoundItemId(int viewId) {
      Long boundId = null;

      for(int index = 0; index < this.holderItemIds.size2(); ++index) {
         // Carries the earlier match forward, so an entry that does not match leaves boundId
         // unchanged.
         Long candidate = boundId;
         if ((Integer)this.holderItemIds.valueAt(index) == viewId) {
            if (boundId != null) {
               Logger6.error("Design assumption violated: a ViewHolder can only be bound to one item at a time.");
               return null;
            }

            candidate = this.holderItemIds.keyAt(index);
         }

         boundId = candidate;
      }

      return boundId;
   }

   /**
    * True for ids 0 through 9, the range getItemId produces for the ten positions; for example 9
    * is valid, while 10 and -1 are not. Ids outside this range count as stale and lose their saved
    * state.
    */
   public static boolean isValidItemId(long itemId) {
      boolean valid;
      if (itemId >= 0L && itemId < 10L) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }

   /**
    * Puts the fragment for the holder's item into the holder's container. The path depends on
    * whether the fragment is added and whether its view exists yet. The fragment must already have
    * been created by onBindViewHolder. A fragment that has a view but is not added is
    * inconsistent, so it is only logged.
    */
   public final void placeFragmentInHolder(ItemViewHolder2 holder) {
      Fragment fragment = (Fragment)this.fragments.get(holder.getItemId());
      if (fragment == null) {
         Logger6.error("Design assumption violated.");
      } else {
         FrameLayout container = (FrameLayout)holder.itemView;
         View view = fragment.getView();
         if (fragment.isAdded() || view == null) {
            boolean added = fragment.isAdded();
            // Added, but its view is not created yet: a FragmentFrame is registered with the
            // manager's callback dispatcher so the view can be put into container once it exists.
            if (added && view == null) {
               FragmentFrame frame = new FragmentFrame(this, fragment, container);
               CallbackDispatcher dispatcher = this.fragmentManager.o;
               dispatcher.callbacks.add(new CallbackRecord(frame));
            } else if (fragment.isAdded() && view.getParent() != null) {
               if (view.getParent() != container) {
                  attachViewToLayout(view, container);
               }
            } else if (fragment.isAdded()) {
               attachViewToLayout(view, container);
            } else if (!this.fragmentManager.isStateSaved()) {
               FragmentFrame frame = new FragmentFrame(this, fragment, container);
               CallbackDispatcher dispatcher = this.fragmentManager.o;
               dispatcher.callbacks.add(new CallbackRecord(frame));
               ListenerRegistry2 registry = this.transactionGuard;
               ArrayList pending = new ArrayList();
               Iterator iterator = registry.listeners.iterator();
               if (iterator.hasNext()) {
                  throw CastExceptions.createClassCastException(iterator);
               } else {
                  try {
                     // The fragment is added with its menu hidden and its lifecycle capped at
                     // STARTED. The commit is synchronous, so the fragment is in the manager
                     // before mediator.update runs.
                     fragment.setMenuVisibility(false);
                     androidx.fragment.app.FragmentTransaction transaction = this.fragmentManager.beginTransaction();
                     transaction.add(fragment, "f" + holder.getItemId());
                     transaction.setMaxLifecycle(fragment, androidx.lifecycle.Lifecycle.State.STARTED);
                     transaction.commitNow();
                     this.mediator.update(false);
                  } finally {
                     // The registry's ensureEmpty runs on pending even if the commit throws.
                     ListenerRegistry2.ensureEmpty(pending);
                  }

               }
            } else if (!this.fragmentManager.isDestroyed()) {
               ItemViewLifecycleObserver observer = new ItemViewLifecycleObserver(this, holder);
               this.lifecycle.addObserver(observer);
            }
         } else {
            Logger6.error("Design assumption violated.");
         }
      }
   }

   /**
    * Removes the fragment for itemId from view and from the manager; an unknown id is a no-op.
    * When the id is still valid, the fragment's state is saved first so a later bind of that id
    * gets it back; invalid ids lose any saved state. If the manager's state is saved, no
    * transaction may run, so the fragment stays in fragments and gcPending asks
    * removeStaleFragments to retry. A fragment that was never added is simply forgotten.
    */
   public final void removeFragment(long itemId) {
      Fragment fragment = (Fragment)this.fragments.get(itemId);
      if (fragment == null) {
         return;
      }

      ViewParent parent;
      // Empties the container that holds the fragment's view, leaving it free for the next view
      // placed in it.
      if (fragment.getView() != null && (parent = fragment.getView().getParent()) != null) {
         FrameLayout container = (FrameLayout)parent;
         container.removeAllViews();
      }

      boolean valid = isValidItemId(itemId);
      FragmentSavedState savedState;
      if (!valid) {
         this.savedStates.remove(itemId);
      }

      if (!fragment.isAdded()) {
         this.fragments.remove(itemId);
      } else if (this.fragmentManager.isStateSaved()) {
         this.gcPending = true;
      } else {
         if (fragment.isAdded() && valid) {
            ListenerRegistry2 registry = this.transactionGuard;
            ArrayList pending = new ArrayList();
            Iterator iterator = registry.listeners.iterator();
            if (iterator.hasNext()) {
               throw CastExceptions.createClassCastException(iterator);
            }

            // Saved before the remove transaction below, while the fragment is still added.
            savedState = this.fragmentManager.saveFragmentInstanceState(fragment);
            ListenerRegistry2.ensureEmpty(pending);

            this.savedStates.put(itemId, savedState);
         }

         ListenerRegistry2 registry = this.transactionGuard;
         ArrayList pending = new ArrayList();
         Iterator iterator = registry.listeners.iterator();
         if (iterator.hasNext()) {
            throw CastExceptions.createClassCastException(iterator);
         } else {
            try {
               androidx.fragment.app.FragmentTransaction transaction = this.fragmentManager.beginTransaction();
               transaction.remove(fragment);
               // The entry leaves fragments only after commitNow returns, so a commit that throws
               // leaves it in place.
               transaction.commitNow();
               this.fragments.remove(itemId);
            } finally {
               ListenerRegistry2.ensureEmpty(pending);
            }

         }
      }
   }

   /**
    * Sweeps fragments that should no longer exist, but only after a removal was deferred and once
    * the manager can commit again. Ids are gathered into staleIds first and then removed through
    * removeFragment, so removals stay out of the index-based scans of fragments.
    */
   public final void removeStaleFragments() {
      if (this.gcPending && !this.fragmentManager.isStateSaved()) {
         ArraySet staleIds = new ArraySet(0);

         int index;
         for(index = 0; index < this.fragments.size2(); ++index) {
            long itemId = this.fragments.keyAt(index);
            // Out-of-range ids are always stale, and their holder binding goes as well.
            if (!isValidItemId(itemId)) {
               staleIds.add(itemId);
               this.holderItemIds.remove(itemId);
            }
         }

         // gcPending is cleared only on this path; with gcEnabled set, it stays set and only
         // out-of-range ids are swept.
         if (!this.gcEnabled) {
            this.gcPending = false;

            // Fragments not bound to any holder and without an attached view are stale too
            for(index = 0; index < this.fragments.size2(); ++index) {
               long itemId = this.fragments.keyAt(index);
               if (this.holderItemIds.indexOfKey(itemId) < 0) {
                  Fragment fragment = (Fragment)this.fragments.get(itemId);
                  if (fragment == null || fragment.getView() == null || fragment.getView().getParent() == null) {
                     staleIds.add(itemId);
                  }
               }
            }
         }

         ArraySetIterator iterator = new ArraySetIterator(staleIds);

         while(iterator.hasNext()) {
            this.removeFragment((Long)iterator.next());
         }

      }
   }

   /**
    * The position doubles as the item id, so ids run from 0 to 9 and each page keeps the same id,
    * as stable ids require.
    */
   @Override
   public final long getItemId(int position) {
      return (long)position;
   }

   /**
    * Ten pages, matching the ids 0 to 9 accepted by isValidItemId.
    */
   @Override
   public final int getItemCount() {
      return 10;
   }

   @Override
   public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
      boolean detached;
      if (this.mediator == null) {
         detached = true;
      } else {
         detached = false;
      }

      // Requires that no mediator exists yet, meaning this adapter is not still attached to
      // another RecyclerView.
      Preconditions7.check(detached);
      FragmentMediator mediator = new FragmentMediator(this);
      this.mediator = mediator;
      // The pager is found from recyclerView; the page callback, data observer and host lifecycle
      // observer registered here are each undone in onDetachedFromRecyclerView.
      ViewPager2 viewPager = FragmentMediator.findViewPager(recyclerView);
      mediator.viewPager = viewPager;
      mediator.pageCallback = new MediatorPageCallback(mediator);
      viewPager.c.a.add(mediator.pageCallback);
      mediator.dataObserver = new MediatorDataObserver(mediator);
      this.registerAdapterDataObserver(mediator.dataObserver);
      mediator.lifecycleObserver = new ProgressListenerAdapter(mediator);
      this.lifecycle.addObserver(mediator.lifecycleObserver);
   }

   /**
    * Binds the holder to its item: it drops whatever item the container showed before, records the
    * new binding, and creates the page's fragment on first use.
    */
   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ItemViewHolder2 holder = (ItemViewHolder2)viewHolder;
      long itemId = holder.getItemId();
      int viewId = ((FrameLayout)holder.itemView).getId();
      Long boundId = this.findBoundItemId(viewId);
      // The container is being reused for another item. For example, a container that showed id 2
      // and is now bound to id 4 removes fragment 2, saving its state, and drops its binding, so a
      // container never maps to two ids.
      if (boundId != null && boundId != itemId) {
         this.removeFragment(boundId);
         this.holderItemIds.remove(boundId);
      }

      this.holderItemIds.put(itemId, viewId);
      // Keyed by position, which equals itemId because getItemId returns the position.
      long key = (long)position;
      if (this.fragments.indexOfKey(key) < 0) {
         Object fragment = null;
         // Each page gets its own fragment class and a callback built from this adapter; positions
         // stay within 0 to 9 because getItemCount is 10.
         switch (position)
         {
            case 0: {
               fragment = new FirstSlideFragment();
               ((FirstSlideFragment) fragment).callback = new FirstSlideCallback(this);
               break;
            }

            case 1: {
               fragment = new SecondSlideFragment();
               ((SecondSlideFragment) fragment).callback = new SecondSlideCallback(this);
               break;
            }

            case 2: {
               fragment = new StandbyStatusFragment();

               ((StandbyStatusFragment) fragment).resultHost = new StandbyStatusCallback(this);
               break;
            }

            case 3: {
               fragment = new FourthSlideFragment();
               ((FourthSlideFragment) fragment).callback = new FourthSlideCallback(this);
               break;
            }
            case 4: {
               fragment = new LocationPermissionFragment();
               ((LocationPermissionFragment) fragment).binding = new LocationPermissionCallback(this);
               break;
            }
            case 5: {
               fragment = new AutoStartFragment();
               // Pages 5 and 6 also receive a page number and a title through their arguments.
               Bundle arguments = new Bundle();
               arguments.putInt("page", 5);
               arguments.putString("title", "Special Settings:Auto Start");
               ((AutoStartFragment) fragment).setArguments(arguments);
               ((AutoStartFragment) fragment).callback = new AutoStartCallback(this);
               break;

            }
            case 6: {
               fragment = new PermissionSettingsFragment();
               Bundle arguments = new Bundle();
               arguments.putInt("page", 6);
               arguments.putString("title", "Background Check:App Killer");
               ((PermissionSettingsFragment) fragment).setArguments(arguments);

               ((PermissionSettingsFragment) fragment).settings = new PermissionSettingsCallback(this);

               break;
            }
            case 7: {
               fragment = new ActivityHost();

               ((ActivityHost) fragment).callback = new ActivityHostCallback(this);
               break;
            }

            case 8: {
               fragment = new BabyMonitorFragment2();
               ((BabyMonitorFragment2) fragment).settings = new BabyMonitorCallback(this);
               break;
            }

            case 9: {
               fragment = new LastSlideFragment();
               ((LastSlideFragment) fragment).callback = new LastSlideCallback(this);
               break;
            }

         }

         ((Fragment) fragment).setInitialSavedState((FragmentSavedState)this.savedStates.get(key));
         // State saved for this id by an earlier removeFragment, if any, was applied just above,
         // before the fragment is stored.
         this.fragments.put(key, fragment);
      }

      // Only an attached container can take the fragment now; otherwise onViewAttachedToWindow
      // places it later.
      if (((FrameLayout)holder.itemView).isAttachedToWindow()) {
         this.placeFragmentInHolder(holder);
      }

      // Each bind also gives a deferred sweep the chance to run.
      this.removeStaleFragments();
   }

   /**
    * Each holder is a full-size FrameLayout (-1 is MATCH_PARENT) with a freshly generated id,
    * which is the value holderItemIds stores. Saving is turned off on the container itself,
    * because fragment state travels through savedStates.
    */
   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      int holderViewType = ItemViewHolder2.VIEW_TYPE;
      FrameLayout container = new FrameLayout(parent.getContext());
      container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
      container.setId(View.generateViewId());
      container.setSaveEnabled(false);
      return new ItemViewHolder2(container);
   }

   /**
    * Undoes onAttachedToRecyclerView by unregistering the page callback, data observer and
    * lifecycle observer. It then clears mediator so a later attach passes its check.
    */
   @Override
   public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
      FragmentMediator mediator = this.mediator;
      ViewPager2 viewPager = FragmentMediator.findViewPager(recyclerView);
      MediatorPageCallback pageCallback = mediator.pageCallback;
      viewPager.c.a.remove(pageCallback);

      PagerFragmentAdapter adapter = mediator.adapter;
      MediatorDataObserver dataObserver = mediator.dataObserver;
      adapter.unregisterAdapterDataObserver(dataObserver);
      adapter = mediator.adapter;
      ProgressListenerAdapter lifecycleObserver = mediator.lifecycleObserver;
      adapter.lifecycle.removeObserver(lifecycleObserver);
      mediator.viewPager = null;
      this.mediator = null;
   }

   /**
    * Returning true asks RecyclerView to recycle the holder anyway, so onViewRecycled still
    * removes its fragment.
    */
   @Override
   public final boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
      return true;
   }

   /**
    * Placement happens here for containers that were not yet attached when they were bound.
    */
   @Override
   public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
      this.placeFragmentInHolder((ItemViewHolder2)viewHolder);
      this.removeStaleFragments();
   }

   /**
    * Frees the fragment of a recycled container, saving its state when its id is valid, and
    * forgets the binding so the container can be bound again.
    */
   @Override
   public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
      Long boundId = this.findBoundItemId(((FrameLayout)((ItemViewHolder2)viewHolder).itemView).getId());
      if (boundId != null) {
         this.removeFragment(boundId);
         this.holderItemIds.remove(boundId);
      }

   }

   /**
    * The constructor turns stable ids on, and every later attempt to change the flag is refused.
    */
   @Override
   public final void setHasStableIds(boolean hasStableIds) {
      throw new UnsupportedOperationException("Stable Ids are required for the adapter to function properly, and the adapter takes care of setting the flag.");
   }
}
