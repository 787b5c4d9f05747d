/*
 * Keeps pending requests in a singly linked list that starts at head and runs through
 * PermissionRequest.next.
 */
package app.permission;

/***
 *****@类 名：  Android 动态权限申请
 *****@功 能：模拟一个队列管理权限请求
 ***/

public class PermissionRequestQueue {


    /**
     * 链表结构
     */
    public PermissionRequest head;


    public void enqueue(PermissionRequest request) {

        if (head == null) {
            head = request;
        } else {

            PermissionRequest last = head;

            // Walks to the tail on each call, so adding costs time in proportion to queue length.
            while (last.next != null) {
                last = last.next;
            }

            last.next = request;
        }
    }

}
