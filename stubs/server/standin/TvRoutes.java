// Stand-in server (see StandInServer): area TV, video comments and the LeShow live rooms.
package standin;

public final class TvRoutes {

    TvRoutes(StandInServer server) {
    }
}
