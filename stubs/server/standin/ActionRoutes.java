// Stand-in server (see StandInServer): the action center, district pages, smart life and the on-site lottery.
package standin;

public final class ActionRoutes {

    ActionRoutes(StandInServer server) {
    }
}
