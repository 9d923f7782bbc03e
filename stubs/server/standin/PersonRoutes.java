// Stand-in server (see StandInServer): the Me and More tabs: profile, avatar, phone, consumption avatar, orders.
package standin;

public final class PersonRoutes {

    PersonRoutes(StandInServer server) {
    }
}
