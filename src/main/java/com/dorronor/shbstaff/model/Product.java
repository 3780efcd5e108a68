/*
 * Order items grouped into baskets: each Product holds a basket title and a list of ProductBean
 * lines, and Data.products holds a list of Products. Every id, price and amount is a String, so
 * callers must parse them before doing arithmetic.
 */
package com.dorronor.shbstaff.model;

import java.util.List;

public class Product {

    private String basket_title;
    /**
     * There is no initializer, so this stays null until set; check it before iterating.
     */
    private List<ProductBean> product;


    public String getBasket_title() {
        return basket_title;
    }

    /**
     * Returns the stored list itself, so changes made through it also show up in this Product.
     */
    public List<ProductBean> getProduct() {
        return product;
    }

    public void setBasket_title(String basket_title) {
        this.basket_title = basket_title;
    }

    /**
     * Keeps the caller's list without copying, so later edits by the caller also show up here.
     */
    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    /**
     * A static nested type, so lines can be built without an enclosing Product. Its own
     * basket_title is independent of the Product's basket_title.
     */
    public static class ProductBean {

        private String product_id;
        private String product_name;
        /**
         * product_price and product_prices are separate fields, as are product_oldprice and
         * product_oldprices. Nothing here derives one from another.
         */
        private String product_price;
        private String product_prices;
        private String product_oldprice;
        private String product_oldprices;
        private String product_photo;
        /**
         * amount is text as well: with a price of "2.5" and an amount of "3", a caller must parse
         * both to get 7.5.
         */
        private String amount;
        /**
         * The count shown on the goods line of a basket (GoodsAdapter).
         */
        private String product_number;
        /**
         * package_price is its own field and is not added into the item prices here.
         */
        private String package_price;
        private String unit;
        private String huangou_id;
        private String basket_title;
        private String huodong_id;
        private String order_id;
        /**
         * A List<?> can hold any element type. Callers read its elements as Object and can add
         * nothing but null through this reference.
         */
        private List<?> specification;

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_prices() {
            return product_prices;
        }

        public String getProduct_oldprice() {
            return product_oldprice;
        }

        public String getProduct_oldprices() {
            return product_oldprices;
        }

        public String getProduct_photo() {
            return product_photo;
        }

        public String getAmount() {
            return amount;
        }

        public String getProduct_number() {
            return product_number;
        }

        public String getPackage_price() {
            return package_price;
        }

        public String getUnit() {
            return unit;
        }

        public String getHuangou_id() {
            return huangou_id;
        }

        public String getBasket_title() {
            return basket_title;
        }

        public String getHuodong_id() {
            return huodong_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        /**
         * Returns the stored list without copying it.
         */
        public List<?> getSpecification() {
            return specification;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public void setProduct_prices(String product_prices) {
            this.product_prices = product_prices;
        }

        public void setProduct_oldprice(String product_oldprice) {
            this.product_oldprice = product_oldprice;
        }

        public void setProduct_oldprices(String product_oldprices) {
            this.product_oldprices = product_oldprices;
        }

        public void setProduct_photo(String product_photo) {
            this.product_photo = product_photo;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setPackage_price(String package_price) {
            this.package_price = package_price;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setHuangou_id(String huangou_id) {
            this.huangou_id = huangou_id;
        }

        public void setBasket_title(String basket_title) {
            this.basket_title = basket_title;
        }

        public void setHuodong_id(String huodong_id) {
            this.huodong_id = huodong_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        /**
         * Accepts any List and keeps the same reference.
         */
        public void setSpecification(List<?> specification) {
            this.specification = specification;
        }
    }
}
