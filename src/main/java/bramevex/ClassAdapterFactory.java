package bramevex;

public final class ClassAdapterFactory extends BaseAdapterFactory {

    /**
     * Only socketAdapter is handed to the base factory.
     */
    public ClassAdapterFactory(Class socketAdapter,
                               Class sslSessionClass, Class sslParametersClass) {
        super(socketAdapter);
    }

}
