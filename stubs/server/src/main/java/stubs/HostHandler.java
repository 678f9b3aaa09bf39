// Stand-in network (stubs/): a stand-in server for one or more host names.
package stubs;

public interface HostHandler {
    Response handle(Request request) throws Exception;
}
