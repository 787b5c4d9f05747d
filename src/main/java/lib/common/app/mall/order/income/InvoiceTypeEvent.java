package lib.common.app.mall.order.income;

/** Posted when a mall order's invoice type changes; the order detail screen subscribes to it. */
public class InvoiceTypeEvent {
}
