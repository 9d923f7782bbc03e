// Stand-in server (see StandInServer): the H5 bridge's uploads and paying an order.
package standin;

public final class BrowserRoutes {

    BrowserRoutes(StandInServer server) {
    }
}
