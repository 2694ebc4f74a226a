package app.ui.program.list;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.BaseItemViewHolder;
import app.adapter.ItemClickListener;
import app.home.products.setup.ProductVM;
import app.playback.session.ProductMetadataVM;

import b.f.a.h_2;
import b.f.a.i_2;
import b.f.a.n.t.c.l_2;
import b.f.a.o.p_2;

import com.miretec.ils.R;

import g.m.b.m_2;
import g.m.b.z;

import j.p.c.j_2;

import java.util.Objects;

import app.util.hex.CommonUtils;

/**
 * Shows one program row: title, availability label and picture.
 */
public final class ProgramViewHolder extends BaseItemViewHolder {
   public final TextView titleView;
   public final TextView statusView;
   public final ImageView imageView;
   public final View itemView;

   @Override
   public void bind(Object item, ItemClickListener listener) {
      // The adapter only binds ProductVM items here; any other type fails this cast.
      ProductVM product = (ProductVM)item;
      j_2.e(product, "item");
      View rootView = this.b_4;
      j_2.d(rootView, "itemView");
      // A new click listener is set on every bind, so a recycled row always reports the product it
      // currently shows.
      CommonUtils.setOnDebouncedClickListener(rootView, 700L, new ProgramClickListener(this, listener, product));
      this.titleView.setText(product.name);
      // 0 is View.VISIBLE and 8 is View.GONE, so an unavailable product's label takes no space.
      this.statusView.setVisibility(product.isAvailable?0:8);
      View view = this.itemView;
      Context context = view.getContext();
      // Fails fast with this message when the row's context is null.
      Objects.requireNonNull(context,
            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
      p_2 retriever = b.f.a.b_2.b(context).n;
      Objects.requireNonNull(retriever);
      boolean onBackgroundThread = b.f.a.t.j_2.h();
      // Passed as the image model when the product has no metadata.
      String noPicture = null;
      i_2 requestManager;
      // Pick the request manager of the fragment or activity that hosts the view
      if(!onBackgroundThread) {
         Objects.requireNonNull(view.getContext(), "Unable to obtain a request manager for a view without a Context");
         Activity activity = p_2.a(view.getContext());
         if(activity != null) {
            if(activity instanceof m_2) {
               m_2 fragmentActivity = (m_2)activity;
               // The map is emptied before it is filled and again after the walk, so no views or
               // fragments stay referenced between binds.
               retriever.m.clear();
               p_2.c(fragmentActivity.getSupportFragmentManager().L(), retriever.m);
               View content = fragmentActivity.findViewById(android.R.id.content);
               Fragment fragment = null;
               // Walks up from the row to the activity content view. It stops at the first view
               // owned by a fragment, or when the parent is not a View.
               for(; !view.equals(content); view = (View)view.getParent()) {
                  fragment = retriever.m.getOrDefault(view, null);
                  if(fragment != null || !(view.getParent() instanceof View)) {
                     break;
                  }
               }
               retriever.m.clear();
               // A row inside a fragment gets a loader tied to that fragment. Otherwise the loader
               // is tied to the whole activity.
               if(fragment != null) {
                  // A fragment with no context fails here with the message below.
                  Objects.requireNonNull(fragment.getContext(),
                        "You cannot start a load on a fragment before it is attached or after it is destroyed");
                  if(b.f.a.t.j_2.h()) {
                     requestManager = retriever.f(fragment.getContext().getApplicationContext());
                  } else {
                     if(fragment.getActivity() != null) {
                        retriever.p.a(fragment.getActivity());
                     }
                     z childFragmentManager = fragment.getChildFragmentManager();
                     requestManager = retriever.k(fragment.getContext(), childFragmentManager, fragment, fragment.isVisible());
                  }
               } else {
                  requestManager = retriever.g(fragmentActivity);
               }
            } else {
               // Same lookup for platform fragments, using the separate map n.
               retriever.n.clear();
               retriever.b(activity.getFragmentManager(), retriever.n);
               View content = activity.findViewById(android.R.id.content);
               android.app.Fragment fragment = null;
               for(; !view.equals(content); view = (View)view.getParent()) {
                  fragment = retriever.n.getOrDefault(view, null);
                  if(fragment != null || !(view.getParent() instanceof View)) {
                     break;
                  }
               }
               retriever.n.clear();
               if(fragment == null) {
                  requestManager = retriever.e(activity);
               } else {
                  // A platform fragment that is not attached to an activity is rejected.
                  if(fragment.getActivity() == null) {
                     throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                  }
                  if(!b.f.a.t.j_2.h()) {
                     if(fragment.getActivity() != null) {
                        retriever.p.a(fragment.getActivity());
                     }
                     FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                     requestManager = retriever.d(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
                  } else {
                     requestManager = retriever.f(fragment.getActivity().getApplicationContext());
                  }
               }
            }
         } else {
            // The context is not an activity, so only an application-wide loader is possible.
            requestManager = retriever.f(view.getContext().getApplicationContext());
         }
      } else {
         requestManager = retriever.f(view.getContext().getApplicationContext());
      }
      ProductMetadataVM metadata = product.metadata;
      // A product without metadata still starts a load, with a null URL, and ic_login_logo is
      // passed alongside it.
      b.f.a.r.a options = (h_2)requestManager.m(metadata != null?metadata.pictureUrl:noPicture).e(R.drawable.ic_login_logo);
      Objects.requireNonNull(options);
      ((h_2)options.s(l_2.c, new b.f.a.n.t.c.i_2())).B(this.imageView);
   }

   /**
    * The layout must contain text_title, text_status and image_program; a missing or wrongly typed
    * view fails here.
    */
   public ProgramViewHolder(View view) {
      super(view);
      j_2.e(view, "view");
      this.itemView = view;
      View titleView = view.findViewById(R.id.text_title);
      j_2.d(titleView, "view.findViewById(R.id.text_title)");
      this.titleView = (TextView)titleView;
      View statusView = view.findViewById(R.id.text_status);
      j_2.d(statusView, "view.findViewById(R.id.text_status)");
      this.statusView = (TextView)statusView;
      View imageView = view.findViewById(R.id.image_program);
      j_2.d(imageView, "view.findViewById(R.id.image_program)");
      this.imageView = (ImageView)imageView;
   }
}
