/*
 * Builder over a wrapped message that is cast to ReportMessage on every call, so the wrapped
 * message must be one or the cast throws. Each setter, adder and clearer first calls ensureMutable
 * and then passes the wrapped message and its argument to a static ReportMessage method.
 * getVersionName, getCount and getIdentifier read directly from the wrapped message without
 * calling ensureMutable. Methods taking an ItemMessageBuilder or SampleMessageBuilder call build
 * first and store the built message, cast to the expected message type.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;

public final class MessageBuilder2
extends WrapperBase {
    public MessageBuilder2(GeneratedMessage2 generatedMessage2) {
        super(generatedMessage2);
    }

    /**
     * Same pattern as every mutator below: ensureMutable comes before the write to the wrapped
     * message.
     */
    public final void setTitle(String value) {
        this.ensureMutable();
        ReportMessage.setTitle((ReportMessage)this.wrapped, value);
    }

    /**
     * ReportMessage.setDeviceModel receives only the message, so whatever model string it stores
     * is decided by that method.
     */
    public final void setDeviceModel() {
        String model = Build.MODEL;
        this.ensureMutable();
        ReportMessage.setDeviceModel((ReportMessage)this.wrapped);
    }

    public final void setCreatedMillis(long value) {
        this.ensureMutable();
        ReportMessage.setCreatedMillis((ReportMessage)this.wrapped, value);
    }

    public final void setVersion(int value) {
        this.ensureMutable();
        ReportMessage.setVersion((ReportMessage)this.wrapped, value);
    }

    public final void setRetryCount(int value) {
        this.ensureMutable();
        ReportMessage.setRetryCount((ReportMessage)this.wrapped, value);
    }

    public final void setTotalBytes(long value) {
        this.ensureMutable();
        ReportMessage.setTotalBytes((ReportMessage)this.wrapped, value);
    }

    public final void setCategory(String value) {
        this.ensureMutable();
        ReportMessage.setCategory((ReportMessage)this.wrapped, value);
    }

    public final void setLocale(String value) {
        this.ensureMutable();
        ReportMessage.setLocale((ReportMessage)this.wrapped, value);
    }

    public final void clearTags() {
        this.ensureMutable();
        ReportMessage.clearTags((ReportMessage)this.wrapped);
    }

    public final void clearPayload() {
        this.ensureMutable();
        ReportMessage.clearPayload((ReportMessage)this.wrapped);
    }

    public final void setHost(String value) {
        this.ensureMutable();
        ReportMessage.setHost((ReportMessage)this.wrapped, value);
    }

    /**
     * The list is handed over as given; any appending or copying happens inside
     * ReportMessage.addAllEntries.
     */
    public final void addAllEntries(ArrayList values) {
        this.ensureMutable();
        ReportMessage.addAllEntries((ReportMessage)this.wrapped, values);
    }

    public final void setDeadlineMillis(long value) {
        this.ensureMutable();
        ReportMessage.setDeadlineMillis((ReportMessage)this.wrapped, value);
    }

    public final void setSourceName(String value) {
        this.ensureMutable();
        ReportMessage.setSourceName((ReportMessage)this.wrapped, value);
    }

    public final void setCode(int value) {
        this.ensureMutable();
        ReportMessage.setCode((ReportMessage)this.wrapped, value);
    }

    /**
     * Reads straight from the wrapped message without ensureMutable.
     */
    public final String getVersionName() {
        return ((ReportMessage)this.wrapped).getVersionName();
    }

    public final void abort() {
        this.ensureMutable();
        ((ReportMessage)this.wrapped).getClass();
        throw null;
    }

    public final void setRegion(String value) {
        this.ensureMutable();
        ReportMessage.setRegion((ReportMessage)this.wrapped, value);
    }

    public final void clearOptions() {
        this.ensureMutable();
        ReportMessage.clearOptions((ReportMessage)this.wrapped);
    }

    /**
     * Stores builder.build() at index. The build result is cast to ItemMessage and throws
     * ClassCastException if it is anything else.
     */
    public final void setItem(int index, ItemMessageBuilder builder) {
        this.ensureMutable();
        ReportMessage.setItem((ReportMessage)this.wrapped, index, (ItemMessage)builder.build());
    }

    /**
     * Like addAllEntries, passes the whole list to ReportMessage in one call.
     */
    public final void addAllItems(ArrayList values) {
        this.ensureMutable();
        ReportMessage.addAllItems((ReportMessage)this.wrapped, values);
    }

    public final void setOptions(OptionsMessage options) {
        this.ensureMutable();
        ReportMessage.setOptions((ReportMessage)this.wrapped, options);
    }

    /**
     * Despite the method name, this stores a built SampleMessage through ReportMessage.setSample.
     */
    public final void setWrapper(SampleMessageBuilder builder) {
        this.ensureMutable();
        ReportMessage.setSample((ReportMessage)this.wrapped, (SampleMessage)builder.build());
    }

    public final void setModelName(String value) {
        this.ensureMutable();
        ReportMessage.setModelName((ReportMessage)this.wrapped, value);
    }

    /**
     * Read-only, like getVersionName, so it doesn't call ensureMutable.
     */
    public final int getCount() {
        return ((ReportMessage)this.wrapped).getCount();
    }

    /**
     * Same static setter as setItem, but it takes an already built ItemMessage.
     */
    public final void setItemAt(int index, ItemMessage item) {
        this.ensureMutable();
        ReportMessage.setItem((ReportMessage)this.wrapped, index, item);
    }

    /**
     * Calls setPrimaryItem, not the indexed setItem, so no position is involved.
     */
    public final void setItemBuilder(ItemMessageBuilder builder) {
        this.ensureMutable();
        ReportMessage.setPrimaryItem((ReportMessage)this.wrapped, (ItemMessage)builder.build());
    }

    /**
     * setEnabledFlag and setFlagEnabled below call two different static setters on ReportMessage.
     */
    public final void setEnabledFlag(boolean value) {
        this.ensureMutable();
        ReportMessage.setEnabledFlag((ReportMessage)this.wrapped, value);
    }

    public final void clearErrors() {
        this.ensureMutable();
        ReportMessage.clearErrors((ReportMessage)this.wrapped);
    }

    public final void setLabel(String value) {
        this.ensureMutable();
        ReportMessage.setLabel((ReportMessage)this.wrapped, value);
    }

    /**
     * Read-only accessor, with no ensureMutable call.
     */
    public final String getIdentifier() {
        return ((ReportMessage)this.wrapped).getIdentifier();
    }

    public final void setSizeBytes(long value) {
        this.ensureMutable();
        ReportMessage.setSizeBytes((ReportMessage)this.wrapped, value);
    }

    public final void clearMetadata() {
        this.ensureMutable();
        ReportMessage.clearMetadata((ReportMessage)this.wrapped);
    }

    public final void setAuthor(String value) {
        this.ensureMutable();
        ReportMessage.setAuthor((ReportMessage)this.wrapped, value);
    }

    public final void setPriority(int value) {
        this.ensureMutable();
        ReportMessage.setPriority((ReportMessage)this.wrapped, value);
    }

    public final void setLevel(int value) {
        this.ensureMutable();
        ReportMessage.setLevel((ReportMessage)this.wrapped, value);
    }

    public final void clearSignature() {
        this.ensureMutable();
        ReportMessage.clearSignature((ReportMessage)this.wrapped);
    }

    public final void setSessionStart(long value) {
        this.ensureMutable();
        ReportMessage.setSessionStart((ReportMessage)this.wrapped, value);
    }

    public final void setPath(String value) {
        this.ensureMutable();
        ReportMessage.setPath((ReportMessage)this.wrapped, value);
    }

    public final void setStatusMessage(String value) {
        this.ensureMutable();
        ReportMessage.setStatusMessage((ReportMessage)this.wrapped, value);
    }

    public final void setFlagEnabled(boolean value) {
        this.ensureMutable();
        ReportMessage.setFlagEnabled((ReportMessage)this.wrapped, value);
    }

    /**
     * The value is passed through unchanged; no unit conversion happens here.
     */
    public final void setLastSeenMicros(long value) {
        this.ensureMutable();
        ReportMessage.setLastSeenMicros((ReportMessage)this.wrapped, value);
    }

    /**
     * Like the other clear methods, this calls ensureMutable first and leaves the clearing to
     * ReportMessage.
     */
    public final void clearFields() {
        this.ensureMutable();
        ReportMessage.clearFields((ReportMessage)this.wrapped);
    }
}
