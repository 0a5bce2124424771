package JaldaLio.Sources;

/**
 * Base of the engine's list objects: each node links to its prior and next node, and the static
 * calls keep an HTList's head and tail. A walker that reads next (or prior) before it removes a
 * node can remove that node during the walk.
 */
public class HTObject {

    public HTObject prior = null;
    public HTObject next = null;

    /**
     * Frees what the node holds; Clear calls it for every node.
     */
    public void dealloc() {
    }

    public static class HTList {

        public HTObject pHead = null;
        public HTObject pTail = null;
    }

    /**
     * Links pObject at the tail of pList.
     */
    public static void AddToList(HTObject pObject, HTList pList) {
        pObject.prior = pList.pTail;
        pObject.next = null;

        if (pList.pTail != null) {
            pList.pTail.next = pObject;
        } else {
            pList.pHead = pObject;
        }
        pList.pTail = pObject;
    }

    /**
     * Unlinks pObject from pList; its own links are cleared, its neighbours are joined.
     */
    public static void RemoveFromList(HTObject pObject, HTList pList) {
        if (pObject.prior != null) {
            pObject.prior.next = pObject.next;
        } else if (pList.pHead == pObject) {
            pList.pHead = pObject.next;
        }

        if (pObject.next != null) {
            pObject.next.prior = pObject.prior;
        } else if (pList.pTail == pObject) {
            pList.pTail = pObject.prior;
        }

        pObject.prior = null;
        pObject.next = null;
    }

    /**
     * Deallocs every node, head first, and empties pList.
     */
    public static void Clear(HTList pList) {
        HTObject pObj = pList.pHead;
        while (pObj != null) {
            HTObject pNext = pObj.next;
            pObj.prior = null;
            pObj.next = null;
            pObj.dealloc();
            pObj = pNext;
        }
        pList.pHead = null;
        pList.pTail = null;
    }
}
