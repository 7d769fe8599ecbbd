/*
 * Holds one log event as a Thrift struct made of five strings, a long send time, a binary body and
 * a map from string keys to binary values, and converts it to and from any Thrift protocol whose
 * scheme is StandardScheme. A reference field counts as present when it is non-null, while the
 * primitive sendTime keeps its own flag in a bit field that the setters, clear, the copy
 * constructor and the reader all update. read and write look up a factory in a static map and pass
 * the object to the nested scheme, which handles fields by numeric id in the order 1 to 8. The
 * nested enum maps ids and names to fields for the generic isSet, getFieldValue and setFieldValue
 * calls. The static block publishes per-field metadata for Thrift's reflection helpers.
 */
package com.navercorp.nelo2.thrift;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;

/**
 * Implementing TBase with its own type and field enum lets generic Thrift code serialize, compare,
 * copy and address fields of this class by id or name.
 */
public class ThriftNeloEvent implements TBase<ThriftNeloEvent, ThriftNeloEvent.ThriftNeloEventField>, Serializable, Cloneable {
    private static final int DEFAULT_BIT_INDEX = 0;
    /**
     * Struct name passed to writeStructBegin at the start of every serialized event.
     */
    private static final TStruct STRUCT_DESC = new TStruct("ThriftNeloEvent");
    /**
     * Each descriptor pairs a wire name with a Thrift type code and field id: 11 is string or
     * binary, 10 is a 64-bit integer and 13 is a map. The ids must match the cases in the scheme's
     * read switch and the ids in ThriftNeloEventField.
     */
    private static final TField PROJECT_NAME_FIELD_DESC = new TField("projectName", (byte) 11, (short) 1);
    private static final TField PROJECT_VERSION_FIELD_DESC = new TField("projectVersion", (byte) 11, (short) 2);
    private static final TField LOG_TYPE_FIELD_DESC = new TField("logType", (byte) 11, (short) 3);
    private static final TField LOG_SOURCE_FIELD_DESC = new TField("logSource", (byte) 11, (short) 4);
    private static final TField BODY_FIELD_DESC = new TField("body", (byte) 11, (short) 5);
    private static final TField SEND_TIME_FIELD_DESC = new TField("sendTime", (byte) 10, (short) 6);
    private static final TField HOST_FIELD_DESC = new TField("host", (byte) 11, (short) 7);
    private static final TField FIELDS_FIELD_DESC = new TField("fields", (byte) 13, (short) 8);
    /**
     * Keyed by the scheme class a protocol reports; only StandardScheme is registered in the
     * static block, so a protocol reporting any other scheme gets null here and read or write
     * fails with a NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<>();
    /**
     * Read-only map from each field to its Thrift metadata, filled once in the static block and
     * also registered globally with FieldMetaData.
     */
    public static final Map<ThriftNeloEventField, FieldMetaData> FIELD_META_DATA;
    /**
     * Bit 0 records whether sendTime was set, because a primitive long cannot be null and 0 is a
     * valid time.
     */
    private byte issetBitfield = 0;
    private ThriftNeloEventField[] optionalFields = new ThriftNeloEventField[]{ThriftNeloEventField.LOG_SOURCE};
    public String projectName;
    public String projectVersion;
    public String logType;
    public String logSource;
    /**
     * Raw event payload; getBody may replace this buffer with a right-sized copy, so callers
     * holding the old buffer can end up with a different object than the field.
     */
    public ByteBuffer body;
    public long sendTime;
    public String host;
    /**
     * Extra attributes with binary values; a null map means the field is unset and is not written,
     * while an empty map is set and is written as a map of size 0.
     */
    public Map<String, ByteBuffer> fields;

    public ThriftNeloEvent() {
    }

    /**
     * Replaces body with a buffer whose backing array holds exactly the remaining bytes, so
     * array() returns only the payload. This getter therefore has a side effect: after it runs,
     * the body field may be a new buffer.
     */
    public byte[] getBody() {
        this.setBody(TBaseHelper.rightSize(this.body));
        return this.body == null ? null : this.body.array();
    }

    public String getProjectName() {
        return this.projectName;
    }

    public String getProjectVersion() {
        return this.projectVersion;
    }

    public long getSendTime() {
        return this.sendTime;
    }

    /**
     * Generic presence check used through TBase; a null field throws IllegalArgumentException
     * instead of answering false.
     */
    @Override
    public boolean isSet(ThriftNeloEventField field) {
        if (field == null) {
            throw new IllegalArgumentException();
        } else {
            switch(field) {
                case PROJECT_NAME:
                    return this.isSetProjectName();
                case PROJECT_VERSION:
                    return this.isSetProjectVersion();
                case LOG_TYPE:
                    return this.isSetLogType();
                case LOG_SOURCE:
                    return this.isSetLogSource();
                case BODY:
                    return this.isSetBody();
                case SEND_TIME:
                    return this.isSetSendTime();
                case HOST:
                    return this.isSetHost();
                case FIELDS:
                    return this.isSetFields();
                default:
                    throw new IllegalStateException();
            }
        }
    }

    public boolean isSetBody() {
        return this.body != null;
    }

    public boolean isSetFields() {
        return this.fields != null;
    }

    public boolean isSetHost() {
        return this.host != null;
    }

    public boolean isSetLogSource() {
        return this.logSource != null;
    }

    public boolean isSetLogType() {
        return this.logType != null;
    }

    public boolean isSetProjectName() {
        return this.projectName != null;
    }

    public boolean isSetProjectVersion() {
        return this.projectVersion != null;
    }

    /**
     * Reads the flag bit, not the value, so an event with sendTime 0 still reports true once
     * setSendTime(0) has been called.
     */
    public boolean isSetSendTime() {
        return EncodingUtils.testBit(this.issetBitfield, 0);
    }

    /**
     * Creates a HashMap on first use so callers need not set fields first; a repeated key replaces
     * the earlier value.
     */
    public void putToFields(String key, ByteBuffer val) {
        if (this.fields == null) {
            this.fields = new HashMap();
        }

        this.fields.put(key, val);
    }

    /**
     * ByteBuffer.wrap shares the given array, so changes made to the array after this call show
     * through in body; a null array unsets body.
     */
    public ThriftNeloEvent setBody(byte[] bytes) {
        this.setBody(bytes == null ? (ByteBuffer)null : ByteBuffer.wrap(bytes));
        return this;
    }

    public ThriftNeloEvent setBody(ByteBuffer body) {
        this.body = body;
        return this;
    }

    /**
     * Presence of body is its nullness, so passing true changes nothing and only false clears the
     * field; the reader calls this with true right after assigning a value.
     */
    public void setBodyIsSet(boolean value) {
        if (!value) {
            this.body = null;
        }

    }

    /**
     * Generic setter where a null value means unset. Each value is cast to the field's Java type,
     * so a value of the wrong type throws ClassCastException.
     */
    @Override
    public void setFieldValue(ThriftNeloEventField field, Object value) {
        switch(field) {
            case PROJECT_NAME:
                if (value == null) {
                    this.unsetProjectName();
                } else {
                    this.setProjectName((String)value);
                }
                break;
            case PROJECT_VERSION:
                if (value == null) {
                    this.unsetProjectVersion();
                } else {
                    this.setProjectVersion((String)value);
                }
                break;
            case LOG_TYPE:
                if (value == null) {
                    this.unsetLogType();
                } else {
                    this.setLogType((String)value);
                }
                break;
            case LOG_SOURCE:
                if (value == null) {
                    this.unsetLogSource();
                } else {
                    this.setLogSource((String)value);
                }
                break;
            case BODY:
                if (value == null) {
                    this.unsetBody();
                } else {
                    this.setBody((ByteBuffer)value);
                }
                break;
            case SEND_TIME:
                if (value == null) {
                    this.unsetSendTime();
                } else {
                    // Unboxes the Long, then setSendTime also raises the isset bit.
                    this.setSendTime((Long)value);
                }
                break;
            case HOST:
                if (value == null) {
                    this.unsetHost();
                } else {
                    this.setHost((String)value);
                }
                break;
            case FIELDS:
                if (value == null) {
                    this.unsetFields();
                } else {
                    // Raw cast; map entries are not checked here, so a map with non-String keys or
                    // non-ByteBuffer values only fails later, when it is used.
                    this.setFields((Map)value);
                }
        }

    }

    public ThriftNeloEvent setFields(Map<String, ByteBuffer> fields) {
        this.fields = fields;
        return this;
    }

    public void setFieldsIsSet(boolean value) {
        if (!value) {
            this.fields = null;
        }

    }

    public ThriftNeloEvent setHost(String host) {
        this.host = host;
        return this;
    }

    public void setHostIsSet(boolean value) {
        if (!value) {
            this.host = null;
        }

    }

    public ThriftNeloEvent setLogSource(String logSource) {
        this.logSource = logSource;
        return this;
    }

    public void setLogSourceIsSet(boolean value) {
        if (!value) {
            this.logSource = null;
        }

    }

    public ThriftNeloEvent setLogType(String logType) {
        this.logType = logType;
        return this;
    }

    public void setLogTypeIsSet(boolean value) {
        if (!value) {
            this.logType = null;
        }

    }

    public ThriftNeloEvent setProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    public void setProjectNameIsSet(boolean value) {
        if (!value) {
            this.projectName = null;
        }

    }

    /**
     * Sets every field except logSource, which is optional and stays null. Passing null for a
     * string, body or map leaves that field unset.
     */
    public ThriftNeloEvent(String projectName, String projectVersion, String logType, ByteBuffer body, long sendTime, String host, Map<String, ByteBuffer> fields) {
        this();
        this.projectName = projectName;
        this.projectVersion = projectVersion;
        this.logType = logType;
        this.body = body;
        this.sendTime = sendTime;
        // The long was assigned directly, so the bit must be raised by hand or isSetSendTime and
        // compareTo would treat the time as missing.
        this.setSendTimeIsSet(true);
        this.host = host;
        this.fields = fields;
    }

    /**
     * Returns the event to the state of the no-argument constructor, so an instance can be reused
     * before a new read.
     */
    @Override
    public void clear() {
        this.projectName = null;
        this.projectVersion = null;
        this.logType = null;
        this.logSource = null;
        this.body = null;
        // Clearing the bit and zeroing the value together keep the flag and the value consistent,
        // so no stale time survives a reset.
        this.setSendTimeIsSet(false);
        this.sendTime = 0L;
        this.host = null;
        this.fields = null;
    }

    public ThriftNeloEvent setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
        return this;
    }

    public void setProjectVersionIsSet(boolean value) {
        if (!value) {
            this.projectVersion = null;
        }

    }

    /**
     * Any non-ThriftNeloEvent argument, including null, is unequal; otherwise the field-by-field
     * rules of isEqualTo apply.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        } else {
            return that instanceof ThriftNeloEvent ? this.isEqualTo((ThriftNeloEvent)that) : false;
        }
    }

    /**
     * Storing the value and raising bit 0 together keeps isSetSendTime true after a deliberate
     * time of 0.
     */
    public ThriftNeloEvent setSendTime(long sendTime) {
        this.sendTime = sendTime;
        this.setSendTimeIsSet(true);
        return this;
    }

    public void setSendTimeIsSet(boolean value) {
        // EncodingUtils.setBit returns a new byte, so the result must be stored back into the
        // field.
        this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, 0, value);
    }

    public void unsetBody() {
        this.body = null;
    }

    /**
     * Every instance returns 0. Events that isEqualTo reports equal therefore always share a hash
     * code.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    public void unsetFields() {
        this.fields = null;
    }

    /**
     * Returns the stored buffer unchanged, without the right-sizing that getBody does, so position
     * and limit are kept.
     */
    public ByteBuffer bufferForBody() {
        return this.body;
    }

    public void unsetHost() {
        this.host = null;
    }

    public void unsetLogSource() {
        this.logSource = null;
    }

    public void unsetLogType() {
        this.logType = null;
    }

    public void unsetProjectName() {
        this.projectName = null;
    }

    /**
     * Orders events field by field in id order. At each field an unset value sorts before a set
     * one, and only when both are set are the values compared. The first difference decides the
     * result.
     */
    @Override
    public int compareTo(ThriftNeloEvent other) {
        // Different runtime classes are ordered by class name, so subclasses still get a stable
        // order.
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            int lastComparison = 0;
            // Boolean ordering puts false first: if this has a projectName and other does not,
            // true.compareTo(false) gives 1 and this sorts after other.
            lastComparison = Boolean.valueOf(this.isSetProjectName()).compareTo(other.isSetProjectName());
            if (lastComparison != 0) {
                return lastComparison;
            } else {
                if (this.isSetProjectName()) {
                    lastComparison = TBaseHelper.compareTo(this.projectName, other.projectName);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = Boolean.valueOf(this.isSetProjectVersion()).compareTo(other.isSetProjectVersion());
                if (lastComparison != 0) {
                    return lastComparison;
                } else {
                    if (this.isSetProjectVersion()) {
                        lastComparison = TBaseHelper.compareTo(this.projectVersion, other.projectVersion);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    lastComparison = Boolean.valueOf(this.isSetLogType()).compareTo(other.isSetLogType());
                    if (lastComparison != 0) {
                        return lastComparison;
                    } else {
                        if (this.isSetLogType()) {
                            lastComparison = TBaseHelper.compareTo(this.logType, other.logType);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }

                        lastComparison = Boolean.valueOf(this.isSetLogSource()).compareTo(other.isSetLogSource());
                        if (lastComparison != 0) {
                            return lastComparison;
                        } else {
                            if (this.isSetLogSource()) {
                                lastComparison = TBaseHelper.compareTo(this.logSource, other.logSource);
                                if (lastComparison != 0) {
                                    return lastComparison;
                                }
                            }

                            lastComparison = Boolean.valueOf(this.isSetBody()).compareTo(other.isSetBody());
                            if (lastComparison != 0) {
                                return lastComparison;
                            } else {
                                if (this.isSetBody()) {
                                    lastComparison = TBaseHelper.compareTo(this.body, other.body);
                                    if (lastComparison != 0) {
                                        return lastComparison;
                                    }
                                }

                                lastComparison = Boolean.valueOf(this.isSetSendTime()).compareTo(other.isSetSendTime());
                                if (lastComparison != 0) {
                                    return lastComparison;
                                } else {
                                    if (this.isSetSendTime()) {
                                        // Compared only when both flags are set; two events with
                                        // unset times but different stored values compare equal on
                                        // this field.
                                        lastComparison = TBaseHelper.compareTo(this.sendTime, other.sendTime);
                                        if (lastComparison != 0) {
                                            return lastComparison;
                                        }
                                    }

                                    lastComparison = Boolean.valueOf(this.isSetHost()).compareTo(other.isSetHost());
                                    if (lastComparison != 0) {
                                        return lastComparison;
                                    } else {
                                        if (this.isSetHost()) {
                                            lastComparison = TBaseHelper.compareTo(this.host, other.host);
                                            if (lastComparison != 0) {
                                                return lastComparison;
                                            }
                                        }

                                        lastComparison = Boolean.valueOf(this.isSetFields()).compareTo(other.isSetFields());
                                        if (lastComparison != 0) {
                                            return lastComparison;
                                        } else {
                                            if (this.isSetFields()) {
                                                // TBaseHelper compares the maps themselves, size
                                                // first, then contents, so maps with equal entries
                                                // give 0.
                                                lastComparison = TBaseHelper.compareTo(this.fields, other.fields);
                                                if (lastComparison != 0) {
                                                    return lastComparison;
                                                }
                                            }

                                            return 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void unsetProjectVersion() {
        this.projectVersion = null;
    }

    @Override
    public ThriftNeloEvent deepCopy() {
        // Delegates to the copy constructor, which copies each binary buffer and rebuilds the map.
        return new ThriftNeloEvent(this);
    }

    /**
     * Clears only the flag; the stored value stays and is still written and compared by isEqualTo.
     */
    public void unsetSendTime() {
        this.issetBitfield = EncodingUtils.clearBit(this.issetBitfield, 0);
    }

    /**
     * Field-by-field equality in id order. A field counts as equal when both sides are unset, or
     * when both are set and their values are equal. Any other combination returns false at once.
     */
    public boolean isEqualTo(ThriftNeloEvent that) {
        if (that == null) {
            return false;
        }

        boolean thisPresent = this.isSetProjectName();
        boolean thatPresent = that.isSetProjectName();
        // Only when at least one side has the field can the pair differ; if exactly one side has
        // it, the events differ.
        if (thisPresent || thatPresent) {
            if (!thisPresent || !thatPresent) {
                return false;
            }
            if (!this.projectName.equals(that.projectName)) {
                return false;
            }
        }

        thisPresent = this.isSetProjectVersion();
        thatPresent = that.isSetProjectVersion();
        if (thisPresent || thatPresent) {
            if (!thisPresent || !thatPresent) {
                return false;
            }
            if (!this.projectVersion.equals(that.projectVersion)) {
                return false;
            }
        }

        thisPresent = this.isSetLogType();
        thatPresent = that.isSetLogType();
        if (thisPresent || thatPresent) {
            if (!thisPresent || !thatPresent) {
                return false;
            }
            if (!this.logType.equals(that.logType)) {
                return false;
            }
        }

        thisPresent = this.isSetLogSource();
        thatPresent = that.isSetLogSource();
        if (thisPresent || thatPresent) {
            if (!thisPresent || !thatPresent) {
                return false;
            }
            if (!this.logSource.equals(that.logSource)) {
                return false;
            }
        }

        thisPresent = this.isSetBody();
        thatPresent = that.isSetBody();
        if (thisPresent || thatPresent) {
            if (!thisPresent || !thatPresent) {
                return false;
            }
            // ByteBuffer.equals compares only the remaining bytes between position and limit, so
            // two buffers with equal payloads but different capacities still match.
            if (!this.body.equals(that.body)) {
                return false;
            }
        }

        // sendTime is compared regardless of its isset flag
        if (this.sendTime != that.sendTime) {
            return false;
        }

        thisPresent = this.isSetHost();
        thatPresent = that.isSetHost();
        if (thisPresent || thatPresent) {
            if (!thisPresent || !thatPresent) {
                return false;
            }
            if (!this.host.equals(that.host)) {
                return false;
            }
        }

        thisPresent = this.isSetFields();
        thatPresent = that.isSetFields();
        if (thisPresent || thatPresent) {
            if (!thisPresent || !thatPresent) {
                return false;
            }
            if (!this.fields.equals(that.fields)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Has no body, so nothing rejects a missing required field; the reader calls it after the stop
     * field, and the writer calls it before any output.
     */
    public void validate() throws TException {
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // Picks the scheme registered for the protocol's scheme class and fills this object in
        // place; fields missing from the input keep their current values.
        SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public ThriftNeloEventField fieldForId(int fieldId) {
        // Returns null for an id outside 1 to 8, as findByThriftId does.
        return ThriftNeloEvent.ThriftNeloEventField.findByThriftId(fieldId);
    }

    /**
     * Turns a value from the fields map into text for toString. It reads the whole backing array,
     * not only the bytes between position and limit, and decodes them with the platform default
     * charset. A null buffer gives an empty string.
     */
    private String truncatedString(ByteBuffer in) {
        if (in != null) {
            byte[] bytes = in.array();
            if (bytes != null) {
                int size = bytes.length;
                // A 250-byte array prints as its first 100 bytes; a 60-byte array prints in full.
                return size > 100 ? new String(Arrays.copyOfRange(bytes, 0, 100)) : new String(in.array());
            }
        }

        return "";
    }

    /**
     * Builds a multi-line dump with one field per line. logSource appears only when set, and each
     * entry of the fields map is listed as key and value with the value cut to 100 bytes.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ThriftNeloEvent(\n  ");
        sb.append("projectName:");
        if (this.projectName == null) {
            sb.append("null");
        } else {
            sb.append(this.projectName);
        }

        sb.append(",\n  ");
        sb.append("projectVersion:");
        if (this.projectVersion == null) {
            sb.append("null");
        } else {
            sb.append(this.projectVersion);
        }

        sb.append(",\n  ");
        sb.append("logType:");
        if (this.logType == null) {
            sb.append("null");
        } else {
            sb.append(this.logType);
        }

        // logSource is the optional field, so it is left out of the dump entirely when null
        // instead of printed as null.
        if (this.isSetLogSource()) {
            sb.append(",\n  ");
            sb.append("logSource:");
            if (this.logSource == null) {
                sb.append("null");
            } else {
                sb.append(this.logSource);
            }
        }

        sb.append(",\n  ");
        sb.append("body:");
        if (this.body == null) {
            sb.append("null");
        } else {
            // TBaseHelper renders the body's bytes rather than decoding them as text.
            TBaseHelper.toString(this.body, sb);
        }

        sb.append(",\n  ");
        sb.append("sendTime:");
        sb.append(this.sendTime);

        sb.append(",\n  ");
        sb.append("host:");
        if (this.host == null) {
            sb.append("null");
        } else {
            sb.append(this.host);
        }

        sb.append(",\n  ");
        sb.append("fields:");
        if (this.fields == null) {
            sb.append("null");
        } else {
            sb.append("\n");
            // Each entry goes on its own line; the map's iteration order decides the order of the
            // lines.
            for (String key : fields.keySet()) {
                sb.append("Key : " + key);
                sb.append(" / Value : " + truncatedString(fields.get(key)));
                sb.append("\n");
            }
        }

        sb.append("\n)");
        return sb.toString();
    }

    /**
     * Generic getter keyed by the field enum; the default branch throws only if a new enum
     * constant is added without a case.
     */
    @Override
    public Object getFieldValue(ThriftNeloEventField field) {
        switch(field) {
            case PROJECT_NAME:
                return this.getProjectName();
            case PROJECT_VERSION:
                return this.getProjectVersion();
            case LOG_TYPE:
                return this.getLogType();
            case LOG_SOURCE:
                return this.getLogSource();
            case BODY:
                // BODY comes back as a byte[] from getBody, which also right-sizes the stored
                // buffer, while setFieldValue expects a ByteBuffer for the same field.
                return this.getBody();
            case SEND_TIME:
                // The long is boxed to a Long and returned even when the isset bit is clear.
                return this.getSendTime();
            case HOST:
                return this.getHost();
            case FIELDS:
                return this.getFields();
            default:
                throw new IllegalStateException();
        }
    }

    public Map<String, ByteBuffer> getFields() {
        return this.fields;
    }

    /**
     * Treats a null map as size 0, so callers need not check isSetFields first.
     */
    public int getFieldsSize() {
        return this.fields == null ? 0 : this.fields.size();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Looks up the factory by the protocol's scheme, as read does, and writes this object
        // through the nested StandardScheme.
        SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    public String getHost() {
        return this.host;
    }

    public String getLogSource() {
        return this.logSource;
    }

    public String getLogType() {
        return this.logType;
    }

    /**
     * Deep copy used by deepCopy: strings are shared because they are immutable, while the body
     * and each map value are copied, so changing the copy's buffers leaves the source untouched.
     */
    public ThriftNeloEvent(ThriftNeloEvent other) {
        // The bit field is copied first so the sendTime flag matches the source even when the time
        // is 0.
        this.issetBitfield = other.issetBitfield;
        if (other.isSetProjectName()) {
            this.projectName = other.projectName;
        }

        if (other.isSetProjectVersion()) {
            this.projectVersion = other.projectVersion;
        }

        if (other.isSetLogType()) {
            this.logType = other.logType;
        }

        if (other.isSetLogSource()) {
            this.logSource = other.logSource;
        }

        if (other.isSetBody()) {
            // copyBinary gives the copy its own bytes, so later writes into the source buffer do
            // not reach this event.
            this.body = TBaseHelper.copyBinary(other.body);
        }

        this.sendTime = other.sendTime;
        if (other.isSetHost()) {
            this.host = other.host;
        }

        if (other.isSetFields()) {
            // Rebuilds the map as a HashMap whatever type the source map is. Keys are reused and
            // each value is copied with copyBinary.
            Map<String, ByteBuffer> copiedFields = new HashMap();
            Iterator iterator = other.fields.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, ByteBuffer> other_element = (Map.Entry)iterator.next();
                String other_element_key = (String)other_element.getKey();
                ByteBuffer other_element_value = TBaseHelper.copyBinary((ByteBuffer)other_element.getValue());
                copiedFields.put(other_element_key, other_element_value);
            }

            this.fields = copiedFields;
        }

    }

    static {
        // Registers the only scheme factory before any read or write can run, because class
        // initialization finishes before instances exist.
        SCHEME_FACTORIES.put(StandardScheme.class, new ThriftNeloEventSchemeFactory());
        // An EnumMap keeps the entries in the enum's declaration order, which is also field id
        // order.
        Map<ThriftNeloEventField, FieldMetaData> tmpMap = new EnumMap(ThriftNeloEventField.class);
        tmpMap.put(ThriftNeloEvent.ThriftNeloEventField.PROJECT_NAME, new FieldMetaData("projectName", (byte)3, new FieldValueMetaData((byte)11)));
        tmpMap.put(ThriftNeloEvent.ThriftNeloEventField.PROJECT_VERSION, new FieldMetaData("projectVersion", (byte)3, new FieldValueMetaData((byte)11)));
        tmpMap.put(ThriftNeloEvent.ThriftNeloEventField.LOG_TYPE, new FieldMetaData("logType", (byte)3, new FieldValueMetaData((byte)11)));
        // Requirement code 2 marks logSource optional, while the others use 3, Thrift's default
        // requirement; the scheme writes logSource only when set.
        tmpMap.put(ThriftNeloEvent.ThriftNeloEventField.LOG_SOURCE, new FieldMetaData("logSource", (byte)2, new FieldValueMetaData((byte)11)));
        // The true flag marks this string-typed field as binary, matching the ByteBuffer field and
        // the readBinary call in the scheme.
        tmpMap.put(ThriftNeloEvent.ThriftNeloEventField.BODY, new FieldMetaData("body", (byte)3, new FieldValueMetaData((byte)11, true)));
        tmpMap.put(ThriftNeloEvent.ThriftNeloEventField.SEND_TIME, new FieldMetaData("sendTime", (byte)3, new FieldValueMetaData((byte)10)));
        tmpMap.put(ThriftNeloEvent.ThriftNeloEventField.HOST, new FieldMetaData("host", (byte)3, new FieldValueMetaData((byte)11)));
        // Describes fields as a map with string keys and binary string values, matching the key
        // and value types written in the map header.
        tmpMap.put(ThriftNeloEvent.ThriftNeloEventField.FIELDS, new FieldMetaData("fields", (byte)3, new MapMetaData((byte)13, new FieldValueMetaData((byte)11), new FieldValueMetaData((byte)11, true))));
        // Wrapped as unmodifiable so the public constant cannot be changed by callers.
        FIELD_META_DATA = Collections.unmodifiableMap(tmpMap);
        // Registers the metadata under this class so Thrift's reflection helpers can look up the
        // field descriptions of the struct.
        FieldMetaData.addStructMetaDataMap(ThriftNeloEvent.class, FIELD_META_DATA);
    }

    /**
     * Field-by-field codec for this struct; it holds no state, so the factory can create a new
     * instance on each call.
     */
    private static class ThriftNeloEventStandardScheme extends StandardScheme<ThriftNeloEvent> implements Serializable {
        private ThriftNeloEventStandardScheme() {
        }

        @Override
        public void read(TProtocol iprot, ThriftNeloEvent struct) throws TException {
            iprot.readStructBegin();

            while(true) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 is Thrift's stop marker; the struct end must be consumed before validate
                // runs and the method returns.
                if (schemeField.type == 0) {
                    iprot.readStructEnd();
                    struct.validate();
                    return;
                }

                TMap mapHeader;
                int i;
                String key;
                ByteBuffer value;
                fieldSwitch:
                switch(schemeField.id) {
                    case 1:
                        if (schemeField.type == 11) {
                            struct.projectName = iprot.readString();
                            struct.setProjectNameIsSet(true);
                        } else {
                            // TProtocolUtil.skip consumes the unexpected value by its wire type so
                            // the stream stays aligned for the next field header.
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == 11) {
                            struct.projectVersion = iprot.readString();
                            struct.setProjectVersionIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == 11) {
                            struct.logType = iprot.readString();
                            struct.setLogTypeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == 11) {
                            struct.logSource = iprot.readString();
                            struct.setLogSourceIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == 11) {
                            // readBinary returns a ByteBuffer over the value's bytes; whether it
                            // shares the protocol's buffer depends on the protocol in use.
                            struct.body = iprot.readBinary();
                            struct.setBodyIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6:
                        if (schemeField.type == 10) {
                            struct.sendTime = iprot.readI64();
                            struct.setSendTimeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7:
                        if (schemeField.type == 11) {
                            struct.host = iprot.readString();
                            struct.setHostIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 8:
                        // A field 8 that is not a map is skipped, and the plain break leaves the
                        // switch before the map reading starts.
                        if (schemeField.type != 13) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }

                        mapHeader = iprot.readMapBegin();
                        // Sizes the HashMap at twice the announced entry count so it need not grow
                        // while reading, since a HashMap resizes once it is three quarters full.
                        struct.fields = new HashMap(2 * mapHeader.size);
                        i = 0;

                        while(true) {
                            // Stops after exactly mapHeader.size entries; a size of 0 still yields
                            // an empty, set map.
                            if (i >= mapHeader.size) {
                                iprot.readMapEnd();
                                struct.setFieldsIsSet(true);
                                // Breaking to the label skips the default branch, so the map,
                                // already fully read, is not skipped a second time.
                                break fieldSwitch;
                            }

                            key = iprot.readString();
                            value = iprot.readBinary();
                            // A repeated key replaces the value read earlier for it, so only the
                            // last occurrence survives.
                            struct.fields.put(key, value);
                            ++i;
                        }
                    // Ids outside 1 to 8 land here and are consumed without being stored.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }

                // Every field, read or skipped, must be closed before the next field header is
                // read.
                iprot.readFieldEnd();
            }
        }

        @Override
        public void write(TProtocol oprot, ThriftNeloEvent struct) throws TException {
            // validate has no body, so a missing required field is simply omitted rather than
            // rejected.
            struct.validate();
            oprot.writeStructBegin(ThriftNeloEvent.STRUCT_DESC);
            // Required and default fields are written only when non-null, so a reader sees such a
            // field as absent rather than empty.
            if (struct.projectName != null) {
                oprot.writeFieldBegin(ThriftNeloEvent.PROJECT_NAME_FIELD_DESC);
                oprot.writeString(struct.projectName);
                oprot.writeFieldEnd();
            }

            if (struct.projectVersion != null) {
                oprot.writeFieldBegin(ThriftNeloEvent.PROJECT_VERSION_FIELD_DESC);
                oprot.writeString(struct.projectVersion);
                oprot.writeFieldEnd();
            }

            if (struct.logType != null) {
                oprot.writeFieldBegin(ThriftNeloEvent.LOG_TYPE_FIELD_DESC);
                oprot.writeString(struct.logType);
                oprot.writeFieldEnd();
            }

            // logSource is optional; for it non-null and set mean the same thing, since its isset
            // check is a null check.
            if (struct.logSource != null && struct.isSetLogSource()) {
                oprot.writeFieldBegin(ThriftNeloEvent.LOG_SOURCE_FIELD_DESC);
                oprot.writeString(struct.logSource);
                oprot.writeFieldEnd();
            }

            if (struct.body != null) {
                oprot.writeFieldBegin(ThriftNeloEvent.BODY_FIELD_DESC);
                oprot.writeBinary(struct.body);
                oprot.writeFieldEnd();
            }

            // A long cannot be null, so this field is always present on the wire; an unset time
            // goes out as its stored value, which is 0 after clear.
            oprot.writeFieldBegin(ThriftNeloEvent.SEND_TIME_FIELD_DESC);
            oprot.writeI64(struct.sendTime);
            oprot.writeFieldEnd();
            if (struct.host != null) {
                oprot.writeFieldBegin(ThriftNeloEvent.HOST_FIELD_DESC);
                oprot.writeString(struct.host);
                oprot.writeFieldEnd();
            }

            if (struct.fields != null) {
                oprot.writeFieldBegin(ThriftNeloEvent.FIELDS_FIELD_DESC);
                // The header announces string keys, string-typed values and the entry count, so
                // the reader knows how many pairs follow.
                oprot.writeMapBegin(new TMap((byte)11, (byte)11, struct.fields.size()));
                Iterator iterator = struct.fields.entrySet().iterator();

                while(iterator.hasNext()) {
                    // Writes each key followed by its value in the map's iteration order; the
                    // reader pairs them up again in the same order.
                    Map.Entry<String, ByteBuffer> entry = (Map.Entry)iterator.next();
                    oprot.writeString((String)entry.getKey());
                    oprot.writeBinary((ByteBuffer)entry.getValue());
                }

                oprot.writeMapEnd();
                oprot.writeFieldEnd();
            }

            // The stop marker is the type-0 field that ends the reader's loop; without it a reader
            // would take the following bytes as another field header.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Registered in SCHEME_FACTORIES under StandardScheme; each getScheme call returns a new
     * stateless codec.
     */
    private static class ThriftNeloEventSchemeFactory implements SchemeFactory, Serializable {
        private ThriftNeloEventSchemeFactory() {
        }

        @Override
        public ThriftNeloEventStandardScheme getScheme() {
            return new ThriftNeloEventStandardScheme();
        }
    }

    /**
     * Binds each field to its Thrift id and wire name; findByThriftId and the scheme's read switch
     * use the same ids as the field descriptors.
     */
    public static enum ThriftNeloEventField implements TFieldIdEnum, Serializable {
        PROJECT_NAME((short)1, "projectName"),
        PROJECT_VERSION((short)2, "projectVersion"),
        LOG_TYPE((short)3, "logType"),
        LOG_SOURCE((short)4, "logSource"),
        BODY((short)5, "body"),
        SEND_TIME((short)6, "sendTime"),
        HOST((short)7, "host"),
        FIELDS((short)8, "fields");

        /**
         * Filled by the static block after all constants exist; it is only read afterward.
         */
        private static final Map<String, ThriftNeloEventField> byName = new HashMap();
        private final short _thriftId;
        private final String _fieldName;

        /**
         * Maps a wire id to its constant; an unknown id gives null, which lets callers skip
         * unknown fields.
         */
        public static ThriftNeloEventField findByThriftId(int fieldId) {
            switch(fieldId) {
                case 1:
                    return PROJECT_NAME;
                case 2:
                    return PROJECT_VERSION;
                case 3:
                    return LOG_TYPE;
                case 4:
                    return LOG_SOURCE;
                case 5:
                    return BODY;
                case 6:
                    return SEND_TIME;
                case 7:
                    return HOST;
                case 8:
                    return FIELDS;
                default:
                    return null;
            }
        }

        /**
         * Same lookup as findByThriftId but throws IllegalArgumentException with the id in the
         * message, for callers that treat an unknown id as an error.
         */
        public static ThriftNeloEventField findByThriftIdOrThrow(int fieldId) {
            ThriftNeloEventField fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            } else {
                return fields;
            }
        }

        /**
         * Exact, case-sensitive lookup by wire name, such as projectName; an unknown name gives
         * null.
         */
        public static ThriftNeloEventField findByName(String name) {
            return byName.get(name);
        }

        private ThriftNeloEventField(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return this._thriftId;
        }

        @Override
        public String getFieldName() {
            return this._fieldName;
        }

        static {
            // Indexes every constant by its field name; this runs after the constants are built,
            // because enum constants are initialized before the rest of the static initializers.
            Iterator iterator = EnumSet.allOf(ThriftNeloEventField.class).iterator();

            while(iterator.hasNext()) {
                ThriftNeloEventField field = (ThriftNeloEventField)iterator.next();
                byName.put(field.getFieldName(), field);
            }

        }
    }
}
