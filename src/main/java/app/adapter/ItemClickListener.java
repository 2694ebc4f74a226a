/*
 * Callback that receives a clicked item and its adapter position.
 */
package app.adapter;

public interface ItemClickListener<T> {
    void onItemClick(T item, int position);
}
