// Stand-in server (see StandInServer): the map screen: goods, stores, search, shake, indoor maps, voice.
package standin;

public final class MapRoutes {

    MapRoutes(StandInServer server) {
    }
}
