/*
 * Implements the client side of one Thrift call by hand. ackedAppend writes a CALL message whose
 * argument struct holds the event as field 1, flushes the transport and then blocks while it reads
 * the reply. A reply of type EXCEPTION is read and rethrown as TApplicationException. Otherwise
 * field 0 of the result struct is decoded into a ResultCode. The client keeps a sequence counter
 * and has no locking, so only one call at a time may use an instance.
 */
package com.navercorp.nelo2.thrift;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * The collector's Thrift service: ackedAppend(1: ThriftNeloEvent event) returns ResultCode (i32).
 */
public class AckedAppendService {

    public static final String METHOD = "ackedAppend";

    public static class AckedAppendClient {
        private final TProtocol protocol;
        private int seqid = 0;

        public AckedAppendClient(TProtocol protocol) {
            this.protocol = protocol;
        }

        public ResultCode ackedAppend(ThriftNeloEvent event) throws TException {
            // Each call takes the next sequence id, starting at 1.
            protocol.writeMessageBegin(new TMessage(METHOD, TMessageType.CALL, ++seqid));
            protocol.writeStructBegin(new TStruct("ackedAppend_args"));
            protocol.writeFieldBegin(new TField("event", TType.STRUCT, (short) 1));
            event.write(protocol);
            protocol.writeFieldEnd();
            // The stop marker ends the argument struct's field list. Without it, the reader cannot
            // tell where the fields end.
            protocol.writeFieldStop();
            protocol.writeStructEnd();
            protocol.writeMessageEnd();
            // Without the flush, a buffered transport might not send the request, and the read
            // below would wait for a reply.
            protocol.getTransport().flush();

            TMessage reply = protocol.readMessageBegin();
            if (reply.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.readFrom(protocol);
                protocol.readMessageEnd();
                throw x;
            }
            ResultCode result = null;
            protocol.readStructBegin();
            while (true) {
                TField field = protocol.readFieldBegin();
                if (field.type == TType.STOP) break;
                // Field 0 carries the return value in a Thrift result struct. Other fields are
                // skipped, so extra fields in a reply do no harm.
                if (field.id == 0 && field.type == TType.I32) {
                    // findByValue returns null for any code other than 0 or 1. That null then ends
                    // in the MISSING_RESULT exception below.
                    result = ResultCode.findByValue(protocol.readI32());
                } else {
                    TProtocolUtil.skip(protocol, field.type);
                }
                protocol.readFieldEnd();
            }
            protocol.readStructEnd();
            protocol.readMessageEnd();
            if (result == null) {
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "ackedAppend failed: unknown result");
            }
            return result;
        }
    }
}
