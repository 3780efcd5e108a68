/*
 * Shows an order's goods grouped into baskets, one list row per Product. Each row shows the basket
 * title with a colored dot taken from the color_list array at the row's index. The basket header
 * appears only when there is more than one basket. Under it, the row lists one line per
 * ProductBean, showing name, "x" plus quantity, and the formatted price. Rows reuse a
 * GoodsViewHolder kept in the tag, and their product lines are rebuilt on every getView.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronor.shbstaff.model.Product;
import com.dorronor.shbstaff.utils.MoneyFormatter;
import com.shahuniao.waimaistaff.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    /**
     * Each Product is one basket and carries its own list of ProductBean entries; setProducts
     * replaces this list without copying it.
     */
    List<Product> products = new ArrayList<>();
    Context context;
    /**
     * Loaded once in the constructor. Row n uses entry n, so the array needs at least as many
     * entries as there are baskets, and each entry must be a string Color.parseColor accepts.
     */
    String[] basketColors;

    public GoodsAdapter(Context context) {
        this.context = context;
        basketColors = context.getResources().getStringArray(R.array.color_list);
    }

    /**
     * Converts density-independent pixels to pixels using the current display metrics, truncating
     * the result; for example, 10dp on a density-2.0 screen gives 20.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Inflates one product line against the container without attaching it, so it gets the
     * LinearLayout's layout params, and then adds it at the end.
     */
    private void addProductRow(GoodsViewHolder holder, String name, String quantity, String price) {
        View product = LayoutInflater.from(context).inflate(R.layout.layout_basket, holder.menuContainer,false);
        TextView productNameTextView = product.findViewById(R.id.tv_product_name);
        TextView productQuantityTextView = product.findViewById(R.id.tv_product_count);
        TextView productPriceTextView = product.findViewById(R.id.tv_product_price);
        productNameTextView.setText(name);
        // For example, quantity "2" is shown as "x2".
        productQuantityTextView.setText(String.format("x%s", quantity));
        // The price string must parse as a double, otherwise NumberFormatException is thrown. The
        // number is then formatted by MoneyFormatter.
        productPriceTextView.setText(MoneyFormatter.format(Double.parseDouble(price)));

        holder.menuContainer.addView(product);
    }

    /**
     * Replaces all baskets and redraws. Because every row checks getCount, the basket header
     * visibility also changes with the new size.
     */
    public void setProducts(List<Product> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent; the four views are found once and kept in the holder
            // stored in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_goods_item, null);
            viewHolder = new GoodsViewHolder();
            viewHolder.dotView = convertView.findViewById(R.id.v_basket_dot);
            viewHolder.basketText = convertView.findViewById(R.id.tv_basket);
            viewHolder.menuContainer = convertView.findViewById(R.id.ll_menus);
            viewHolder.basketLayout = convertView.findViewById(R.id.rl_basket);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder)convertView.getTag();
        }
        //购物篮信息
        Log.e("count", products.get(position).getProduct().size()+"");
        Log.e("tag", products.size()+"");
        for(int i=0;i<products.size();i++) {
            String basketName = products.get(position).getBasket_title();
            viewHolder.basketText.setText(basketName);
            // The dot color is picked by row index, for example row 0 takes basketColors[0].
            viewHolder.dotView.setBackgroundColor(Color.parseColor(basketColors[position]));
        }
        //确定购物篮信息是否展示
        if(getCount()>1) {
            // With two or more baskets each row shows its basket title. A single basket hides the
            // header, because there is nothing to tell apart.
            viewHolder.basketLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.basketLayout.setVisibility(View.GONE);
        }

        //商品信息
        int productNum = products.get(position).getProduct().size();
        // A recycled row still holds the previous basket's product lines, so they are removed
        // first; without this, lines would pile up on every reuse.
        viewHolder.menuContainer.removeAllViews();
        for (int i = 0; i < productNum; i++) {
            Product.ProductBean productBean = products.get(position).getProduct().get(i);
            Log.e("product", productBean.toString());
            // Lines are added in the basket's product order, using getProduct_oldprices as the
            // shown price.
            addProductRow(viewHolder, productBean.getProduct_name(), productBean.getProduct_number(), productBean.getProduct_oldprices());
        }
        return convertView;
    }

    /**
     * Caches the four views getView needs, so recycled rows skip findViewById.
     */
    class GoodsViewHolder {
        TextView basketText;
        View dotView;
        LinearLayout menuContainer;
        RelativeLayout basketLayout;
    }
}
