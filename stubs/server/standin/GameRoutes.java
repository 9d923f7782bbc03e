// Stand-in server (see StandInServer): the games: DBQB shake-for-prize, panorama treasure hunt, wheel game.
package standin;

public final class GameRoutes {

    GameRoutes(StandInServer server) {
    }
}
