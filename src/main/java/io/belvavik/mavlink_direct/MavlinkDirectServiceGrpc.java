/*
 * Describes a gRPC service with three remote methods and provides both its client and server
 * sides: sending a message, subscribing to a server stream of messages, and loading custom XML.
 * Each method descriptor is built once, on first use, and cached in a volatile static field. The
 * client stubs, the server binding and the service descriptor all fetch descriptors through those
 * getters, so every side uses the same wire name, call type and marshallers. Clients get an async,
 * blocking or future stub from a Channel, while a server passes an AsyncService to bindService,
 * which routes each incoming call through MethodHandlers by an integer id.
 */
package io.belvavik.mavlink_direct;

public final class MavlinkDirectServiceGrpc {

  /**
   * The class holds only static members and nested types, so it is never instantiated.
   */
  private MavlinkDirectServiceGrpc() {}

  /**
   * Must equal the package and service name in the proto. Each full method name is built from it,
   * for example "belvavik.rpc.mavlink_direct.MavlinkDirectService/SendMessage", and a server only
   * matches calls on that exact string.
   */
  public static final String SERVICE_NAME = "belvavik.rpc.mavlink_direct.MavlinkDirectService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageRequest,
      io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageResponse> getSendMessageMethod;

  /**
   * Returns the unary descriptor for SendMessage and builds it on the first call. Every later call
   * returns that same cached instance.
   */
  public static io.grpc.MethodDescriptor<io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageRequest,
      io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageResponse> getSendMessageMethod() {
    io.grpc.MethodDescriptor<io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageRequest, io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageResponse> getSendMessageMethod;
    // This first check runs without locking. Once the field is set, each later call costs one
    // volatile read and takes no lock.
    if ((getSendMessageMethod = MavlinkDirectServiceGrpc.getSendMessageMethod) == null) {
      synchronized (MavlinkDirectServiceGrpc.class) {
        // The check is repeated under the class lock because another thread may have built and
        // stored the descriptor after the first check but before this thread got the lock. Without
        // it, callers could be handed two different descriptor instances.
        if ((getSendMessageMethod = MavlinkDirectServiceGrpc.getSendMessageMethod) == null) {
          // Assigns both the field and the local. The volatile write publishes a fully built
          // descriptor, so any thread that reads a non-null field sees all its settings. Each
          // marshaller uses the message's default instance as a prototype for parsing bytes into
          // that type, so these types must match the ones the stubs and handlers cast to.
          MavlinkDirectServiceGrpc.getSendMessageMethod = getSendMessageMethod =
              io.grpc.MethodDescriptor.<io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageRequest, io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "SendMessage"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSendMessageMethod;
  }

  private static volatile io.grpc.MethodDescriptor<io.belvavik.mavlink_direct.MavlinkDirectProto.SubscribeMessageRequest,
      io.belvavik.mavlink_direct.MavlinkDirectProto.MessageResponse> getSubscribeMessageMethod;

  /**
   * Uses the same lazy, locked scheme as SendMessage, but the type is SERVER_STREAMING: one
   * request yields any number of MessageResponse values. The type must agree with the streaming
   * helpers used in the stubs and in bindService, or calls fail at run time.
   */
  public static io.grpc.MethodDescriptor<io.belvavik.mavlink_direct.MavlinkDirectProto.SubscribeMessageRequest,
      io.belvavik.mavlink_direct.MavlinkDirectProto.MessageResponse> getSubscribeMessageMethod() {
    io.grpc.MethodDescriptor<io.belvavik.mavlink_direct.MavlinkDirectProto.SubscribeMessageRequest, io.belvavik.mavlink_direct.MavlinkDirectProto.MessageResponse> getSubscribeMessageMethod;
    if ((getSubscribeMessageMethod = MavlinkDirectServiceGrpc.getSubscribeMessageMethod) == null) {
      synchronized (MavlinkDirectServiceGrpc.class) {
        if ((getSubscribeMessageMethod = MavlinkDirectServiceGrpc.getSubscribeMessageMethod) == null) {
          MavlinkDirectServiceGrpc.getSubscribeMessageMethod = getSubscribeMessageMethod =
              io.grpc.MethodDescriptor.<io.belvavik.mavlink_direct.MavlinkDirectProto.SubscribeMessageRequest, io.belvavik.mavlink_direct.MavlinkDirectProto.MessageResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "SubscribeMessage"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  io.belvavik.mavlink_direct.MavlinkDirectProto.SubscribeMessageRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  io.belvavik.mavlink_direct.MavlinkDirectProto.MessageResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSubscribeMessageMethod;
  }

  private static volatile io.grpc.MethodDescriptor<io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlRequest,
      io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlResponse> getLoadCustomXmlMethod;

  /**
   * Builds the unary LoadCustomXml descriptor, cached under the same lock and volatile-field rules
   * as the other two.
   */
  public static io.grpc.MethodDescriptor<io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlRequest,
      io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlResponse> getLoadCustomXmlMethod() {
    io.grpc.MethodDescriptor<io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlRequest, io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlResponse> getLoadCustomXmlMethod;
    if ((getLoadCustomXmlMethod = MavlinkDirectServiceGrpc.getLoadCustomXmlMethod) == null) {
      synchronized (MavlinkDirectServiceGrpc.class) {
        if ((getLoadCustomXmlMethod = MavlinkDirectServiceGrpc.getLoadCustomXmlMethod) == null) {
          MavlinkDirectServiceGrpc.getLoadCustomXmlMethod = getLoadCustomXmlMethod =
              io.grpc.MethodDescriptor.<io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlRequest, io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "LoadCustomXml"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getLoadCustomXmlMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static MavlinkDirectServiceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets AbstractStub create the stub through its private constructor. The
    // new stub starts with default CallOptions, for example no deadline.
    io.grpc.stub.AbstractStub.StubFactory<MavlinkDirectServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MavlinkDirectServiceStub>() {
        @java.lang.Override
        public MavlinkDirectServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MavlinkDirectServiceStub(channel, callOptions);
        }
      };
    return MavlinkDirectServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports all types of calls on the service
   */
  public static MavlinkDirectServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Built the same way as the async stub. Its calls block the calling thread instead of
    // reporting through an observer.
    io.grpc.stub.AbstractStub.StubFactory<MavlinkDirectServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MavlinkDirectServiceBlockingStub>() {
        @java.lang.Override
        public MavlinkDirectServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MavlinkDirectServiceBlockingStub(channel, callOptions);
        }
      };
    return MavlinkDirectServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary and streaming output calls on the service
   */
  public static MavlinkDirectServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // This stub has no subscribeMessage, so only the two unary methods can be called through it.
    io.grpc.stub.AbstractStub.StubFactory<MavlinkDirectServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MavlinkDirectServiceFutureStub>() {
        @java.lang.Override
        public MavlinkDirectServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MavlinkDirectServiceFutureStub(channel, callOptions);
        }
      };
    return MavlinkDirectServiceFutureStub.newStub(factory, channel);
  }

  /**
   * <pre>
   * Enable direct MAVLink access.
   * </pre>
   */
  public interface AsyncService {

    /**
     * <pre>
     * Send a message
     * </pre>
     */
    default void sendMessage(io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageRequest request,
        io.grpc.stub.StreamObserver<io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageResponse> responseObserver) {
      // Unless overridden, the call ends with an UNIMPLEMENTED status sent to responseObserver,
      // and the request is ignored.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSendMessageMethod(), responseObserver);
    }

    /**
     * <pre>
     * Allows to subscribe to messages of defined message name.
     * </pre>
     */
    default void subscribeMessage(io.belvavik.mavlink_direct.MavlinkDirectProto.SubscribeMessageRequest request,
        io.grpc.stub.StreamObserver<io.belvavik.mavlink_direct.MavlinkDirectProto.MessageResponse> responseObserver) {
      // This helper only closes the observer with UNIMPLEMENTED, so it serves the server-streaming
      // method as well.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSubscribeMessageMethod(), responseObserver);
    }

    /**
     * <pre>
     * Allows to configure custom XML
     * </pre>
     */
    default void loadCustomXml(io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlRequest request,
        io.grpc.stub.StreamObserver<io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlResponse> responseObserver) {
      // Unless overridden, this answers UNIMPLEMENTED like the other defaults, and no XML is read.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getLoadCustomXmlMethod(), responseObserver);
    }
  }

  /**
   * <pre>
   * Enable direct MAVLink access.
   * </pre>
   */
  public static abstract class MavlinkDirectServiceImplBase implements io.grpc.BindableService, AsyncService {

    /**
     * Marked final so subclasses cannot change how the service is registered. They override only
     * the AsyncService methods, and any method they leave out answers UNIMPLEMENTED.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return MavlinkDirectServiceGrpc.bindService(this);
    }
  }

  /**
   * Pairs each descriptor with a MethodHandlers carrying its id. The wrapper chosen,
   * asyncUnaryCall or asyncServerStreamingCall, must match the descriptor's method type. A method
   * added to the service descriptor needs an addMethod here too, because build checks that the two
   * sets agree.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getSendMessageMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageRequest,
              io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageResponse>(
                service, METHODID_SEND_MESSAGE)))
        .addMethod(
          getSubscribeMessageMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              io.belvavik.mavlink_direct.MavlinkDirectProto.SubscribeMessageRequest,
              io.belvavik.mavlink_direct.MavlinkDirectProto.MessageResponse>(
                service, METHODID_SUBSCRIBE_MESSAGE)))
        .addMethod(
          getLoadCustomXmlMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlRequest,
              io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlResponse>(
                service, METHODID_LOAD_CUSTOM_XML)))
        .build();
  }

  /**
   * <pre>
   * Enable direct MAVLink access.
   * </pre>
   */
  public static final class MavlinkDirectServiceStub extends io.grpc.stub.AbstractAsyncStub<MavlinkDirectServiceStub> {
    /**
     * The constructor is private, so instances come only from newStub or from build.
     */
    private MavlinkDirectServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build to make a copy with changed options. For example, withDeadlineAfter
     * returns a new stub while this one keeps its old options.
     */
    @java.lang.Override
    protected MavlinkDirectServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new MavlinkDirectServiceStub(channel, callOptions);
    }

    /**
     * <pre>
     * Send a message
     * </pre>
     */
    public void sendMessage(io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageRequest request,
        io.grpc.stub.StreamObserver<io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageResponse> responseObserver) {
      // Returns at once. The reply arrives later through responseObserver, either as one onNext
      // followed by onCompleted or as onError with the failing status.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSendMessageMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Allows to subscribe to messages of defined message name.
     * </pre>
     */
    public void subscribeMessage(io.belvavik.mavlink_direct.MavlinkDirectProto.SubscribeMessageRequest request,
        io.grpc.stub.StreamObserver<io.belvavik.mavlink_direct.MavlinkDirectProto.MessageResponse> responseObserver) {
      // Each MessageResponse the server sends arrives through onNext until onCompleted or onError.
      // Every invocation opens a new ClientCall with this stub's current options.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getSubscribeMessageMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Allows to configure custom XML
     * </pre>
     */
    public void loadCustomXml(io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlRequest request,
        io.grpc.stub.StreamObserver<io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlResponse> responseObserver) {
      // Works like sendMessage: a fresh unary call whose single reply or error is delivered to
      // responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getLoadCustomXmlMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * <pre>
   * Enable direct MAVLink access.
   * </pre>
   */
  public static final class MavlinkDirectServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<MavlinkDirectServiceBlockingStub> {
    private MavlinkDirectServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected MavlinkDirectServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new MavlinkDirectServiceBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * Send a message
     * </pre>
     */
    public io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageResponse sendMessage(io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageRequest request) {
      // Blocks the calling thread until the reply arrives. A non-OK status is thrown as
      // StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSendMessageMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Allows to subscribe to messages of defined message name.
     * </pre>
     */
    public java.util.Iterator<io.belvavik.mavlink_direct.MavlinkDirectProto.MessageResponse> subscribeMessage(
        io.belvavik.mavlink_direct.MavlinkDirectProto.SubscribeMessageRequest request) {
      // The call starts at once. Each hasNext or next on the iterator waits for the next message
      // from the server, and a failure status of the stream is thrown from the iterator as
      // StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getSubscribeMessageMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Allows to configure custom XML
     * </pre>
     */
    public io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlResponse loadCustomXml(io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlRequest request) {
      // Blocks until the reply arrives, failing the same way as sendMessage.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getLoadCustomXmlMethod(), getCallOptions(), request);
    }
  }

  /**
   * <pre>
   * Enable direct MAVLink access.
   * </pre>
   */
  public static final class MavlinkDirectServiceFutureStub extends io.grpc.stub.AbstractFutureStub<MavlinkDirectServiceFutureStub> {
    private MavlinkDirectServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected MavlinkDirectServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new MavlinkDirectServiceFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * Send a message
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageResponse> sendMessage(
        io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageRequest request) {
      // The future completes with the response or fails with the call's status. Cancelling the
      // future cancels the underlying call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSendMessageMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Allows to configure custom XML
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlResponse> loadCustomXml(
        io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlRequest request) {
      // Same behaviour as sendMessage, using the LoadCustomXml descriptor.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getLoadCustomXmlMethod(), getCallOptions()), request);
    }
  }

  /**
   * These ids only select the branch in MethodHandlers.invoke. Each must be distinct and match a
   * case there, or dispatch falls to the AssertionError default.
   */
  private static final int METHODID_SEND_MESSAGE = 0;
  private static final int METHODID_SUBSCRIBE_MESSAGE = 1;
  private static final int METHODID_LOAD_CUSTOM_XML = 2;

  /**
   * One class covers all four handler shapes gRPC can ask for. bindService only uses it as
   * UnaryMethod and ServerStreamingMethod, and both of those go through the invoke overload that
   * takes a request.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * Both fields are set once per registered method and never change, so one handler instance can
     * serve concurrent calls to its method.
     */
    private final AsyncService serviceImpl;
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The casts are unchecked. They hold because bindService builds each handler with the id
      // whose descriptor carries exactly these request and response types.
      switch (methodId) {
        case METHODID_SEND_MESSAGE:
          serviceImpl.sendMessage((io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageRequest) request,
              (io.grpc.stub.StreamObserver<io.belvavik.mavlink_direct.MavlinkDirectProto.SendMessageResponse>) responseObserver);
          break;
        case METHODID_SUBSCRIBE_MESSAGE:
          serviceImpl.subscribeMessage((io.belvavik.mavlink_direct.MavlinkDirectProto.SubscribeMessageRequest) request,
              (io.grpc.stub.StreamObserver<io.belvavik.mavlink_direct.MavlinkDirectProto.MessageResponse>) responseObserver);
          break;
        case METHODID_LOAD_CUSTOM_XML:
          serviceImpl.loadCustomXml((io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlRequest) request,
              (io.grpc.stub.StreamObserver<io.belvavik.mavlink_direct.MavlinkDirectProto.LoadCustomXmlResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No method here is client-streaming or bidirectional, so there is no case and any call to
      // this overload reaches the AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Cached like the method descriptors and guarded by the same class lock.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked scheme as the descriptor getters. The service descriptor is built
   * once and then returned unchanged.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // The three descriptor getters called inside this block lock the same class monitor again.
      // This cannot deadlock because Java monitors are reentrant.
      synchronized (MavlinkDirectServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Lists all three methods under SERVICE_NAME. bindService must register a handler for
          // each one listed.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getSendMessageMethod())
              .addMethod(getSubscribeMessageMethod())
              .addMethod(getLoadCustomXmlMethod())
              .build();
        }
      }
    }
    return result;
  }
}
