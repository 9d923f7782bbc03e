// Stand-in server (see StandInServer): sign-in, SMS codes, register and password reset.
package standin;

public final class LoginRoutes {

    LoginRoutes(StandInServer server) {
    }
}
