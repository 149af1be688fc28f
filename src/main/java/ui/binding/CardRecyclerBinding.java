/*
 * Pairs a card with its RecyclerView and reports the card as the binding's root. There is no
 * layout switch, so getRoot always returns the card passed to the constructor.
 */
package ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class CardRecyclerBinding implements ViewBinding {
  public final MaterialCardView card;

  public final RecyclerView recycler;

  public CardRecyclerBinding(MaterialCardView card, RecyclerView recycler) {
    this.card = card;
    this.recycler = recycler;
  }

  @Override
  public View getRoot() {
    return card;
  }
}
