// Stand-in server (see StandInServer): the older program's /api/... service: users, channels, games, shows, mall, sign-in.
package standin;

public final class LegacyRoutes {

    LegacyRoutes(StandInServer server) {
    }
}
