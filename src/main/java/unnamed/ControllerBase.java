package unnamed;

public abstract class ControllerBase {
    public CastRemoteClient target;

    public void bind(SessionHolder controller) {
        CastRemoteClient session;
        if (controller != null) {
            session = controller.getSession();
        } else {
            session = null;
        }
        this.target = session;
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void unbind() {
        target = null;
    }
}
