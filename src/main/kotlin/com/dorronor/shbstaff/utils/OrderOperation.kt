/*
 * The actions an order row offers (OrderOperatorHelper builds one button per action and tags the
 * button with it; the list hands the tag back on a tap), and the look of one such button.
 */
package com.dorronor.shbstaff.utils

sealed class OrderOperation(val orderId: String)

/** Grab the order; chuCanText is the shop's meal-ready time line, if any. */
class GrabOrder(orderId: String, val chuCanText: String?) : OrderOperation(orderId)

class ArrivedAtShop(orderId: String) : OrderOperation(orderId)

class Purchased(orderId: String) : OrderOperation(orderId)

class PickedUp(orderId: String) : OrderOperation(orderId)

class StartDelivery(orderId: String) : OrderOperation(orderId)

class RejectOrder(orderId: String) : OrderOperation(orderId)

class ApplyTransfer(orderId: String) : OrderOperation(orderId)

class CancelTransfer(orderId: String) : OrderOperation(orderId)

class ConfirmDelivered(orderId: String) : OrderOperation(orderId)

class Transferring(orderId: String) : OrderOperation(orderId)

/** Delivered, confirmed with the pickup code (paotui song/own orders). */
class ConfirmDeliveryNoPickup(orderId: String) : OrderOperation(orderId)

class ButtonSpec(val backgroundRes: Int, val textRes: Int, val operation: OrderOperation)
