// Stand-in server (see StandInServer): the prize tickets wallet: lists, write-off, piece and panorama sets.
package standin;

public final class TicketRoutes {

    TicketRoutes(StandInServer server) {
    }
}
