package com.dorronor.shbstaff.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list of T: subclasses give the row layout per view type and bind
 * the rows; a row click reaches [itemClickListener] with its position and item.
 */
abstract class BaseListAdapter<T>(val context: Context) : RecyclerView.Adapter<ItemViewHolder>() {

    val data: MutableList<T> = ArrayList()

    var itemClickListener: ((Int, T) -> Unit)? = null

    abstract fun getLayoutId(viewType: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false))
    }

    override fun getItemCount(): Int = data.size

    fun clearItems() {
        data.clear()
    }

    fun addItems(items: List<T>) {
        data.addAll(items)
    }
}

/** A row whose views are looked up by id once and then kept. */
class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = HashMap<Int, View>()

    fun getView(id: Int): View = views.getOrPut(id) { itemView.findViewById<View>(id) as View }

    @JvmName("getTypedView")
    @Suppress("UNCHECKED_CAST")
    fun <V : View> getView(id: Int): V = getView(id) as V
}
