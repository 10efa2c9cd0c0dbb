package org.talend.bigdata.structuredstreaming.misc.tlogrow.mode;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.apache.spark.sql.types.StructType;
import org.immutables.value.Generated;
import org.talend.bigdata.common.Component;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "BasicLoggerMode", generator = "Immutables")
@Immutable
public final class ImmutableBasicLoggerMode extends BasicLoggerMode {
  private final ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions;
  private final StructType outputRowStruct;
  private final StructType stringTypedOutputRowStruct;
  private final Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;
  private final String componentName;
  private final boolean useLocalTimeZone;
  private final String fieldSeparator;
  private final boolean printHeader;
  private final boolean printComponentUniqueName;
  private final boolean printSchemaColumnName;
  private final boolean useFixedLengthForValues;
  private final ImmutableMap<String, Integer> fixedLengthValuesMap;

  private ImmutableBasicLoggerMode(ImmutableBasicLoggerMode.Builder builder) {
    this.schemaFieldDescriptions = builder.schemaFieldDescriptions.build();
    if (builder.componentName != null) {
      initShim.componentName(builder.componentName);
    }
    if (builder.useLocalTimeZoneIsSet()) {
      initShim.useLocalTimeZone(builder.useLocalTimeZone);
    }
    if (builder.fieldSeparator != null) {
      initShim.fieldSeparator(builder.fieldSeparator);
    }
    if (builder.printHeaderIsSet()) {
      initShim.printHeader(builder.printHeader);
    }
    if (builder.printComponentUniqueNameIsSet()) {
      initShim.printComponentUniqueName(builder.printComponentUniqueName);
    }
    if (builder.printSchemaColumnNameIsSet()) {
      initShim.printSchemaColumnName(builder.printSchemaColumnName);
    }
    if (builder.useFixedLengthForValuesIsSet()) {
      initShim.useFixedLengthForValues(builder.useFixedLengthForValues);
    }
    if (builder.fixedLengthValuesMapIsSet()) {
      initShim.fixedLengthValuesMap(builder.fixedLengthValuesMap.build());
    }
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.componentName = initShim.componentName();
    this.useLocalTimeZone = initShim.useLocalTimeZone();
    this.fieldSeparator = initShim.fieldSeparator();
    this.printHeader = initShim.printHeader();
    this.printComponentUniqueName = initShim.printComponentUniqueName();
    this.printSchemaColumnName = initShim.printSchemaColumnName();
    this.useFixedLengthForValues = initShim.useFixedLengthForValues();
    this.fixedLengthValuesMap = initShim.fixedLengthValuesMap();
    this.initShim = null;
  }

  private ImmutableBasicLoggerMode(
      ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions,
      String componentName,
      boolean useLocalTimeZone,
      String fieldSeparator,
      boolean printHeader,
      boolean printComponentUniqueName,
      boolean printSchemaColumnName,
      boolean useFixedLengthForValues,
      ImmutableMap<String, Integer> fixedLengthValuesMap) {
    this.schemaFieldDescriptions = schemaFieldDescriptions;
    this.initShim.componentName(componentName);
    this.initShim.useLocalTimeZone(useLocalTimeZone);
    this.initShim.fieldSeparator(fieldSeparator);
    this.initShim.printHeader(printHeader);
    this.initShim.printComponentUniqueName(printComponentUniqueName);
    this.initShim.printSchemaColumnName(printSchemaColumnName);
    this.initShim.useFixedLengthForValues(useFixedLengthForValues);
    this.initShim.fixedLengthValuesMap(fixedLengthValuesMap);
    this.outputRowStruct = initShim.getOutputRowStruct();
    this.stringTypedOutputRowStruct = initShim.getStringTypedOutputRowStruct();
    this.schemaFieldDescriptionsMap = initShim.getSchemaFieldDescriptionsMap();
    this.componentName = initShim.componentName();
    this.useLocalTimeZone = initShim.useLocalTimeZone();
    this.fieldSeparator = initShim.fieldSeparator();
    this.printHeader = initShim.printHeader();
    this.printComponentUniqueName = initShim.printComponentUniqueName();
    this.printSchemaColumnName = initShim.printSchemaColumnName();
    this.useFixedLengthForValues = initShim.useFixedLengthForValues();
    this.fixedLengthValuesMap = initShim.fixedLengthValuesMap();
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "BasicLoggerMode", generator = "Immutables")
  private final class InitShim {
    private byte outputRowStructBuildStage = STAGE_UNINITIALIZED;
    private StructType outputRowStruct;

    StructType getOutputRowStruct() {
      if (outputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (outputRowStructBuildStage == STAGE_UNINITIALIZED) {
        outputRowStructBuildStage = STAGE_INITIALIZING;
        this.outputRowStruct = Objects.requireNonNull(ImmutableBasicLoggerMode.super.getOutputRowStruct(), "outputRowStruct");
        outputRowStructBuildStage = STAGE_INITIALIZED;
      }
      return this.outputRowStruct;
    }

    private byte stringTypedOutputRowStructBuildStage = STAGE_UNINITIALIZED;
    private StructType stringTypedOutputRowStruct;

    StructType getStringTypedOutputRowStruct() {
      if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (stringTypedOutputRowStructBuildStage == STAGE_UNINITIALIZED) {
        stringTypedOutputRowStructBuildStage = STAGE_INITIALIZING;
        this.stringTypedOutputRowStruct = Objects.requireNonNull(ImmutableBasicLoggerMode.super.getStringTypedOutputRowStruct(), "stringTypedOutputRowStruct");
        stringTypedOutputRowStructBuildStage = STAGE_INITIALIZED;
      }
      return this.stringTypedOutputRowStruct;
    }

    private byte schemaFieldDescriptionsMapBuildStage = STAGE_UNINITIALIZED;
    private Map<String, Component.SchemaFieldDescription> schemaFieldDescriptionsMap;

    Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
      if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (schemaFieldDescriptionsMapBuildStage == STAGE_UNINITIALIZED) {
        schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZING;
        this.schemaFieldDescriptionsMap = Objects.requireNonNull(ImmutableBasicLoggerMode.super.getSchemaFieldDescriptionsMap(), "schemaFieldDescriptionsMap");
        schemaFieldDescriptionsMapBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaFieldDescriptionsMap;
    }

    private byte componentNameBuildStage = STAGE_UNINITIALIZED;
    private String componentName;

    String componentName() {
      if (componentNameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (componentNameBuildStage == STAGE_UNINITIALIZED) {
        componentNameBuildStage = STAGE_INITIALIZING;
        this.componentName = Objects.requireNonNull(ImmutableBasicLoggerMode.super.componentName(), "componentName");
        componentNameBuildStage = STAGE_INITIALIZED;
      }
      return this.componentName;
    }

    void componentName(String componentName) {
      this.componentName = componentName;
      componentNameBuildStage = STAGE_INITIALIZED;
    }

    private byte useLocalTimeZoneBuildStage = STAGE_UNINITIALIZED;
    private boolean useLocalTimeZone;

    boolean useLocalTimeZone() {
      if (useLocalTimeZoneBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (useLocalTimeZoneBuildStage == STAGE_UNINITIALIZED) {
        useLocalTimeZoneBuildStage = STAGE_INITIALIZING;
        this.useLocalTimeZone = ImmutableBasicLoggerMode.super.useLocalTimeZone();
        useLocalTimeZoneBuildStage = STAGE_INITIALIZED;
      }
      return this.useLocalTimeZone;
    }

    void useLocalTimeZone(boolean useLocalTimeZone) {
      this.useLocalTimeZone = useLocalTimeZone;
      useLocalTimeZoneBuildStage = STAGE_INITIALIZED;
    }

    private byte fieldSeparatorBuildStage = STAGE_UNINITIALIZED;
    private String fieldSeparator;

    String fieldSeparator() {
      if (fieldSeparatorBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (fieldSeparatorBuildStage == STAGE_UNINITIALIZED) {
        fieldSeparatorBuildStage = STAGE_INITIALIZING;
        this.fieldSeparator = Objects.requireNonNull(ImmutableBasicLoggerMode.super.fieldSeparator(), "fieldSeparator");
        fieldSeparatorBuildStage = STAGE_INITIALIZED;
      }
      return this.fieldSeparator;
    }

    void fieldSeparator(String fieldSeparator) {
      this.fieldSeparator = fieldSeparator;
      fieldSeparatorBuildStage = STAGE_INITIALIZED;
    }

    private byte printHeaderBuildStage = STAGE_UNINITIALIZED;
    private boolean printHeader;

    boolean printHeader() {
      if (printHeaderBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (printHeaderBuildStage == STAGE_UNINITIALIZED) {
        printHeaderBuildStage = STAGE_INITIALIZING;
        this.printHeader = ImmutableBasicLoggerMode.super.printHeader();
        printHeaderBuildStage = STAGE_INITIALIZED;
      }
      return this.printHeader;
    }

    void printHeader(boolean printHeader) {
      this.printHeader = printHeader;
      printHeaderBuildStage = STAGE_INITIALIZED;
    }

    private byte printComponentUniqueNameBuildStage = STAGE_UNINITIALIZED;
    private boolean printComponentUniqueName;

    boolean printComponentUniqueName() {
      if (printComponentUniqueNameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (printComponentUniqueNameBuildStage == STAGE_UNINITIALIZED) {
        printComponentUniqueNameBuildStage = STAGE_INITIALIZING;
        this.printComponentUniqueName = ImmutableBasicLoggerMode.super.printComponentUniqueName();
        printComponentUniqueNameBuildStage = STAGE_INITIALIZED;
      }
      return this.printComponentUniqueName;
    }

    void printComponentUniqueName(boolean printComponentUniqueName) {
      this.printComponentUniqueName = printComponentUniqueName;
      printComponentUniqueNameBuildStage = STAGE_INITIALIZED;
    }

    private byte printSchemaColumnNameBuildStage = STAGE_UNINITIALIZED;
    private boolean printSchemaColumnName;

    boolean printSchemaColumnName() {
      if (printSchemaColumnNameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (printSchemaColumnNameBuildStage == STAGE_UNINITIALIZED) {
        printSchemaColumnNameBuildStage = STAGE_INITIALIZING;
        this.printSchemaColumnName = ImmutableBasicLoggerMode.super.printSchemaColumnName();
        printSchemaColumnNameBuildStage = STAGE_INITIALIZED;
      }
      return this.printSchemaColumnName;
    }

    void printSchemaColumnName(boolean printSchemaColumnName) {
      this.printSchemaColumnName = printSchemaColumnName;
      printSchemaColumnNameBuildStage = STAGE_INITIALIZED;
    }

    private byte useFixedLengthForValuesBuildStage = STAGE_UNINITIALIZED;
    private boolean useFixedLengthForValues;

    boolean useFixedLengthForValues() {
      if (useFixedLengthForValuesBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (useFixedLengthForValuesBuildStage == STAGE_UNINITIALIZED) {
        useFixedLengthForValuesBuildStage = STAGE_INITIALIZING;
        this.useFixedLengthForValues = ImmutableBasicLoggerMode.super.useFixedLengthForValues();
        useFixedLengthForValuesBuildStage = STAGE_INITIALIZED;
      }
      return this.useFixedLengthForValues;
    }

    void useFixedLengthForValues(boolean useFixedLengthForValues) {
      this.useFixedLengthForValues = useFixedLengthForValues;
      useFixedLengthForValuesBuildStage = STAGE_INITIALIZED;
    }

    private byte fixedLengthValuesMapBuildStage = STAGE_UNINITIALIZED;
    private ImmutableMap<String, Integer> fixedLengthValuesMap;

    ImmutableMap<String, Integer> fixedLengthValuesMap() {
      if (fixedLengthValuesMapBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (fixedLengthValuesMapBuildStage == STAGE_UNINITIALIZED) {
        fixedLengthValuesMapBuildStage = STAGE_INITIALIZING;
        this.fixedLengthValuesMap = ImmutableMap.copyOf(ImmutableBasicLoggerMode.super.fixedLengthValuesMap());
        fixedLengthValuesMapBuildStage = STAGE_INITIALIZED;
      }
      return this.fixedLengthValuesMap;
    }

    void fixedLengthValuesMap(ImmutableMap<String, Integer> fixedLengthValuesMap) {
      this.fixedLengthValuesMap = fixedLengthValuesMap;
      fixedLengthValuesMapBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (outputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("outputRowStruct");
      if (stringTypedOutputRowStructBuildStage == STAGE_INITIALIZING) attributes.add("stringTypedOutputRowStruct");
      if (schemaFieldDescriptionsMapBuildStage == STAGE_INITIALIZING) attributes.add("schemaFieldDescriptionsMap");
      if (componentNameBuildStage == STAGE_INITIALIZING) attributes.add("componentName");
      if (useLocalTimeZoneBuildStage == STAGE_INITIALIZING) attributes.add("useLocalTimeZone");
      if (fieldSeparatorBuildStage == STAGE_INITIALIZING) attributes.add("fieldSeparator");
      if (printHeaderBuildStage == STAGE_INITIALIZING) attributes.add("printHeader");
      if (printComponentUniqueNameBuildStage == STAGE_INITIALIZING) attributes.add("printComponentUniqueName");
      if (printSchemaColumnNameBuildStage == STAGE_INITIALIZING) attributes.add("printSchemaColumnName");
      if (useFixedLengthForValuesBuildStage == STAGE_INITIALIZING) attributes.add("useFixedLengthForValues");
      if (fixedLengthValuesMapBuildStage == STAGE_INITIALIZING) attributes.add("fixedLengthValuesMap");
      return "Cannot build BasicLoggerMode, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code schemaFieldDescriptions} attribute
   */
  @Override
  public ImmutableList<Component.SchemaFieldDescription> schemaFieldDescriptions() {
    return schemaFieldDescriptions;
  }

  /**
   * @return The value of the {@code outputRowStruct} attribute
   */
  @Override
  public StructType getOutputRowStruct() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getOutputRowStruct()
        : this.outputRowStruct;
  }

  /**
   * @return The value of the {@code stringTypedOutputRowStruct} attribute
   */
  @Override
  public StructType getStringTypedOutputRowStruct() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getStringTypedOutputRowStruct()
        : this.stringTypedOutputRowStruct;
  }

  /**
   * @return The value of the {@code schemaFieldDescriptionsMap} attribute
   */
  @Override
  public Map<String, Component.SchemaFieldDescription> getSchemaFieldDescriptionsMap() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSchemaFieldDescriptionsMap()
        : this.schemaFieldDescriptionsMap;
  }

  /**
   * @return The value of the {@code componentName} attribute
   */
  @Override
  public String componentName() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.componentName()
        : this.componentName;
  }

  /**
   * @return The value of the {@code useLocalTimeZone} attribute
   */
  @Override
  public boolean useLocalTimeZone() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.useLocalTimeZone()
        : this.useLocalTimeZone;
  }

  /**
   * @return The value of the {@code fieldSeparator} attribute
   */
  @Override
  public String fieldSeparator() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.fieldSeparator()
        : this.fieldSeparator;
  }

  /**
   * @return The value of the {@code printHeader} attribute
   */
  @Override
  public boolean printHeader() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.printHeader()
        : this.printHeader;
  }

  /**
   * @return The value of the {@code printComponentUniqueName} attribute
   */
  @Override
  public boolean printComponentUniqueName() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.printComponentUniqueName()
        : this.printComponentUniqueName;
  }

  /**
   * @return The value of the {@code printSchemaColumnName} attribute
   */
  @Override
  public boolean printSchemaColumnName() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.printSchemaColumnName()
        : this.printSchemaColumnName;
  }

  /**
   * @return The value of the {@code useFixedLengthForValues} attribute
   */
  @Override
  public boolean useFixedLengthForValues() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.useFixedLengthForValues()
        : this.useFixedLengthForValues;
  }

  /**
   * @return The value of the {@code fixedLengthValuesMap} attribute
   */
  @Override
  public ImmutableMap<String, Integer> fixedLengthValuesMap() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.fixedLengthValuesMap()
        : this.fixedLengthValuesMap;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WithLoggerMode#schemaFieldDescriptions() schemaFieldDescriptions} attribute.
   * <p><em>If the array is empty, an immutable empty list is used.</em></p>
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBasicLoggerMode withSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableBasicLoggerMode(newValue, this.componentName, this.useLocalTimeZone, this.fieldSeparator, this.printHeader, this.printComponentUniqueName, this.printSchemaColumnName, this.useFixedLengthForValues, this.fixedLengthValuesMap);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WithLoggerMode#schemaFieldDescriptions() schemaFieldDescriptions} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of schemaFieldDescriptions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBasicLoggerMode withSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
    if (this.schemaFieldDescriptions == elements) return this;
    ImmutableList<Component.SchemaFieldDescription> newValue = ImmutableList.copyOf(elements);
    return new ImmutableBasicLoggerMode(newValue, this.componentName, this.useLocalTimeZone, this.fieldSeparator, this.printHeader, this.printComponentUniqueName, this.printSchemaColumnName, this.useFixedLengthForValues, this.fixedLengthValuesMap);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WithLoggerMode#componentName() componentName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for componentName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBasicLoggerMode withComponentName(String value) {
    String newValue = Objects.requireNonNull(value, "componentName");
    if (this.componentName.equals(newValue)) return this;
    return new ImmutableBasicLoggerMode(this.schemaFieldDescriptions, newValue, this.useLocalTimeZone, this.fieldSeparator, this.printHeader, this.printComponentUniqueName, this.printSchemaColumnName, this.useFixedLengthForValues, this.fixedLengthValuesMap);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WithLoggerMode#useLocalTimeZone() useLocalTimeZone} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for useLocalTimeZone
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBasicLoggerMode withUseLocalTimeZone(boolean value) {
    if (this.useLocalTimeZone == value) return this;
    return new ImmutableBasicLoggerMode(this.schemaFieldDescriptions, this.componentName, value, this.fieldSeparator, this.printHeader, this.printComponentUniqueName, this.printSchemaColumnName, this.useFixedLengthForValues, this.fixedLengthValuesMap);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BasicLoggerMode#fieldSeparator() fieldSeparator} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fieldSeparator
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBasicLoggerMode withFieldSeparator(String value) {
    String newValue = Objects.requireNonNull(value, "fieldSeparator");
    if (this.fieldSeparator.equals(newValue)) return this;
    return new ImmutableBasicLoggerMode(this.schemaFieldDescriptions, this.componentName, this.useLocalTimeZone, newValue, this.printHeader, this.printComponentUniqueName, this.printSchemaColumnName, this.useFixedLengthForValues, this.fixedLengthValuesMap);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BasicLoggerMode#printHeader() printHeader} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for printHeader
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBasicLoggerMode withPrintHeader(boolean value) {
    if (this.printHeader == value) return this;
    return new ImmutableBasicLoggerMode(this.schemaFieldDescriptions, this.componentName, this.useLocalTimeZone, this.fieldSeparator, value, this.printComponentUniqueName, this.printSchemaColumnName, this.useFixedLengthForValues, this.fixedLengthValuesMap);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BasicLoggerMode#printComponentUniqueName() printComponentUniqueName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for printComponentUniqueName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBasicLoggerMode withPrintComponentUniqueName(boolean value) {
    if (this.printComponentUniqueName == value) return this;
    return new ImmutableBasicLoggerMode(this.schemaFieldDescriptions, this.componentName, this.useLocalTimeZone, this.fieldSeparator, this.printHeader, value, this.printSchemaColumnName, this.useFixedLengthForValues, this.fixedLengthValuesMap);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BasicLoggerMode#printSchemaColumnName() printSchemaColumnName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for printSchemaColumnName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBasicLoggerMode withPrintSchemaColumnName(boolean value) {
    if (this.printSchemaColumnName == value) return this;
    return new ImmutableBasicLoggerMode(this.schemaFieldDescriptions, this.componentName, this.useLocalTimeZone, this.fieldSeparator, this.printHeader, this.printComponentUniqueName, value, this.useFixedLengthForValues, this.fixedLengthValuesMap);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BasicLoggerMode#useFixedLengthForValues() useFixedLengthForValues} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for useFixedLengthForValues
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBasicLoggerMode withUseFixedLengthForValues(boolean value) {
    if (this.useFixedLengthForValues == value) return this;
    return new ImmutableBasicLoggerMode(this.schemaFieldDescriptions, this.componentName, this.useLocalTimeZone, this.fieldSeparator, this.printHeader, this.printComponentUniqueName, this.printSchemaColumnName, value, this.fixedLengthValuesMap);
  }

  /**
   * Copy the current immutable object by replacing the {@link BasicLoggerMode#fixedLengthValuesMap() fixedLengthValuesMap} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the fixedLengthValuesMap map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBasicLoggerMode withFixedLengthValuesMap(Map<String, ? extends Integer> entries) {
    if (this.fixedLengthValuesMap == entries) return this;
    ImmutableMap<String, Integer> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableBasicLoggerMode(this.schemaFieldDescriptions, this.componentName, this.useLocalTimeZone, this.fieldSeparator, this.printHeader, this.printComponentUniqueName, this.printSchemaColumnName, this.useFixedLengthForValues, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBasicLoggerMode} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBasicLoggerMode
        && equalTo(0, (ImmutableBasicLoggerMode) another);
  }

  private boolean equalTo(int synthetic, ImmutableBasicLoggerMode another) {
    return schemaFieldDescriptions.equals(another.schemaFieldDescriptions)
        && outputRowStruct.equals(another.outputRowStruct)
        && stringTypedOutputRowStruct.equals(another.stringTypedOutputRowStruct)
        && schemaFieldDescriptionsMap.equals(another.schemaFieldDescriptionsMap)
        && componentName.equals(another.componentName)
        && useLocalTimeZone == another.useLocalTimeZone
        && fieldSeparator.equals(another.fieldSeparator)
        && printHeader == another.printHeader
        && printComponentUniqueName == another.printComponentUniqueName
        && printSchemaColumnName == another.printSchemaColumnName
        && useFixedLengthForValues == another.useFixedLengthForValues
        && fixedLengthValuesMap.equals(another.fixedLengthValuesMap);
  }

  /**
   * Computes a hash code from attributes: {@code schemaFieldDescriptions}, {@code outputRowStruct}, {@code stringTypedOutputRowStruct}, {@code schemaFieldDescriptionsMap}, {@code componentName}, {@code useLocalTimeZone}, {@code fieldSeparator}, {@code printHeader}, {@code printComponentUniqueName}, {@code printSchemaColumnName}, {@code useFixedLengthForValues}, {@code fixedLengthValuesMap}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + schemaFieldDescriptions.hashCode();
    h += (h << 5) + outputRowStruct.hashCode();
    h += (h << 5) + stringTypedOutputRowStruct.hashCode();
    h += (h << 5) + schemaFieldDescriptionsMap.hashCode();
    h += (h << 5) + componentName.hashCode();
    h += (h << 5) + Booleans.hashCode(useLocalTimeZone);
    h += (h << 5) + fieldSeparator.hashCode();
    h += (h << 5) + Booleans.hashCode(printHeader);
    h += (h << 5) + Booleans.hashCode(printComponentUniqueName);
    h += (h << 5) + Booleans.hashCode(printSchemaColumnName);
    h += (h << 5) + Booleans.hashCode(useFixedLengthForValues);
    h += (h << 5) + fixedLengthValuesMap.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code BasicLoggerMode} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BasicLoggerMode")
        .omitNullValues()
        .add("schemaFieldDescriptions", schemaFieldDescriptions)
        .add("outputRowStruct", outputRowStruct)
        .add("stringTypedOutputRowStruct", stringTypedOutputRowStruct)
        .add("schemaFieldDescriptionsMap", schemaFieldDescriptionsMap)
        .add("componentName", componentName)
        .add("useLocalTimeZone", useLocalTimeZone)
        .add("fieldSeparator", fieldSeparator)
        .add("printHeader", printHeader)
        .add("printComponentUniqueName", printComponentUniqueName)
        .add("printSchemaColumnName", printSchemaColumnName)
        .add("useFixedLengthForValues", useFixedLengthForValues)
        .add("fixedLengthValuesMap", fixedLengthValuesMap)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@code BasicLoggerMode} value.
   * An instance that is already an {@code ImmutableBasicLoggerMode} is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BasicLoggerMode instance
   */
  public static ImmutableBasicLoggerMode copyOf(BasicLoggerMode instance) {
    if (instance instanceof ImmutableBasicLoggerMode) {
      return (ImmutableBasicLoggerMode) instance;
    }
    return ImmutableBasicLoggerMode.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableBasicLoggerMode ImmutableBasicLoggerMode}.
   * @return A new ImmutableBasicLoggerMode builder
   */
  public static ImmutableBasicLoggerMode.Builder builder() {
    return new ImmutableBasicLoggerMode.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableBasicLoggerMode ImmutableBasicLoggerMode}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BasicLoggerMode", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_USE_LOCAL_TIME_ZONE = 0x1L;
    private static final long OPT_BIT_PRINT_HEADER = 0x2L;
    private static final long OPT_BIT_PRINT_COMPONENT_UNIQUE_NAME = 0x4L;
    private static final long OPT_BIT_PRINT_SCHEMA_COLUMN_NAME = 0x8L;
    private static final long OPT_BIT_USE_FIXED_LENGTH_FOR_VALUES = 0x10L;
    private static final long OPT_BIT_FIXED_LENGTH_VALUES_MAP = 0x20L;
    private long optBits;

    private ImmutableList.Builder<Component.SchemaFieldDescription> schemaFieldDescriptions = ImmutableList.builder();
    private @Nullable String componentName;
    private boolean useLocalTimeZone;
    private @Nullable String fieldSeparator;
    private boolean printHeader;
    private boolean printComponentUniqueName;
    private boolean printSchemaColumnName;
    private boolean useFixedLengthForValues;
    private ImmutableMap.Builder<String, Integer> fixedLengthValuesMap = ImmutableMap.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code WithSchemaDescription} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(Component.WithSchemaDescription instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code WithLoggerMode} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(WithLoggerMode instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code BasicLoggerMode} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(BasicLoggerMode instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Component.WithSchemaDescription) {
        Component.WithSchemaDescription instance = (Component.WithSchemaDescription) object;
        if ((bits & 0x4L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x4L;
        }
      }
      if (object instanceof WithLoggerMode) {
        WithLoggerMode instance = (WithLoggerMode) object;
        if ((bits & 0x4L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x4L;
        }
        if ((bits & 0x1L) == 0) {
          useLocalTimeZone(instance.useLocalTimeZone());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          componentName(instance.componentName());
          bits |= 0x2L;
        }
      }
      if (object instanceof BasicLoggerMode) {
        BasicLoggerMode instance = (BasicLoggerMode) object;
        fieldSeparator(instance.fieldSeparator());
        printHeader(instance.printHeader());
        if ((bits & 0x1L) == 0) {
          useLocalTimeZone(instance.useLocalTimeZone());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          componentName(instance.componentName());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          addAllSchemaFieldDescriptions(instance.schemaFieldDescriptions());
          bits |= 0x4L;
        }
        putAllFixedLengthValuesMap(instance.fixedLengthValuesMap());
        printSchemaColumnName(instance.printSchemaColumnName());
        useFixedLengthForValues(instance.useFixedLengthForValues());
        printComponentUniqueName(instance.printComponentUniqueName());
      }
    }

    /**
     * Adds one element to {@link WithLoggerMode#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param element A schemaFieldDescriptions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription element) {
      this.schemaFieldDescriptions.add(element);
      return this;
    }

    /**
     * Adds elements to {@link WithLoggerMode#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An array of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSchemaFieldDescriptions(Component.SchemaFieldDescription... elements) {
      this.schemaFieldDescriptions.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link WithLoggerMode#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder schemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions = ImmutableList.builder();
      return addAllSchemaFieldDescriptions(elements);
    }

    /**
     * Adds elements to {@link WithLoggerMode#schemaFieldDescriptions() schemaFieldDescriptions} list.
     * @param elements An iterable of schemaFieldDescriptions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllSchemaFieldDescriptions(Iterable<? extends Component.SchemaFieldDescription> elements) {
      this.schemaFieldDescriptions.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link WithLoggerMode#componentName() componentName} attribute.
     * @param componentName The value for componentName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder componentName(String componentName) {
      this.componentName = Objects.requireNonNull(componentName, "componentName");
      return this;
    }

    /**
     * Initializes the value for the {@link WithLoggerMode#useLocalTimeZone() useLocalTimeZone} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link WithLoggerMode#useLocalTimeZone() useLocalTimeZone}.
     * @param useLocalTimeZone The value for useLocalTimeZone 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useLocalTimeZone(boolean useLocalTimeZone) {
      this.useLocalTimeZone = useLocalTimeZone;
      optBits |= OPT_BIT_USE_LOCAL_TIME_ZONE;
      return this;
    }

    /**
     * Initializes the value for the {@link BasicLoggerMode#fieldSeparator() fieldSeparator} attribute.
     * @param fieldSeparator The value for fieldSeparator 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fieldSeparator(String fieldSeparator) {
      this.fieldSeparator = Objects.requireNonNull(fieldSeparator, "fieldSeparator");
      return this;
    }

    /**
     * Initializes the value for the {@link BasicLoggerMode#printHeader() printHeader} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link BasicLoggerMode#printHeader() printHeader}.
     * @param printHeader The value for printHeader 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder printHeader(boolean printHeader) {
      this.printHeader = printHeader;
      optBits |= OPT_BIT_PRINT_HEADER;
      return this;
    }

    /**
     * Initializes the value for the {@link BasicLoggerMode#printComponentUniqueName() printComponentUniqueName} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link BasicLoggerMode#printComponentUniqueName() printComponentUniqueName}.
     * @param printComponentUniqueName The value for printComponentUniqueName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder printComponentUniqueName(boolean printComponentUniqueName) {
      this.printComponentUniqueName = printComponentUniqueName;
      optBits |= OPT_BIT_PRINT_COMPONENT_UNIQUE_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link BasicLoggerMode#printSchemaColumnName() printSchemaColumnName} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link BasicLoggerMode#printSchemaColumnName() printSchemaColumnName}.
     * @param printSchemaColumnName The value for printSchemaColumnName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder printSchemaColumnName(boolean printSchemaColumnName) {
      this.printSchemaColumnName = printSchemaColumnName;
      optBits |= OPT_BIT_PRINT_SCHEMA_COLUMN_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link BasicLoggerMode#useFixedLengthForValues() useFixedLengthForValues} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link BasicLoggerMode#useFixedLengthForValues() useFixedLengthForValues}.
     * @param useFixedLengthForValues The value for useFixedLengthForValues 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useFixedLengthForValues(boolean useFixedLengthForValues) {
      this.useFixedLengthForValues = useFixedLengthForValues;
      optBits |= OPT_BIT_USE_FIXED_LENGTH_FOR_VALUES;
      return this;
    }

    /**
     * Put one entry to the {@link BasicLoggerMode#fixedLengthValuesMap() fixedLengthValuesMap} map.
     * @param key The key in the fixedLengthValuesMap map
     * @param value The associated value in the fixedLengthValuesMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putFixedLengthValuesMap(String key, int value) {
      this.fixedLengthValuesMap.put(key, value);
      optBits |= OPT_BIT_FIXED_LENGTH_VALUES_MAP;
      return this;
    }

    /**
     * Put one entry to the {@link BasicLoggerMode#fixedLengthValuesMap() fixedLengthValuesMap} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putFixedLengthValuesMap(Map.Entry<String, ? extends Integer> entry) {
      this.fixedLengthValuesMap.put(entry);
      optBits |= OPT_BIT_FIXED_LENGTH_VALUES_MAP;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link BasicLoggerMode#fixedLengthValuesMap() fixedLengthValuesMap} map. Nulls are not permitted
     * @param entries The entries that will be added to the fixedLengthValuesMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fixedLengthValuesMap(Map<String, ? extends Integer> entries) {
      this.fixedLengthValuesMap = ImmutableMap.builder();
      optBits |= OPT_BIT_FIXED_LENGTH_VALUES_MAP;
      return putAllFixedLengthValuesMap(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link BasicLoggerMode#fixedLengthValuesMap() fixedLengthValuesMap} map. Nulls are not permitted
     * @param entries The entries that will be added to the fixedLengthValuesMap map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllFixedLengthValuesMap(Map<String, ? extends Integer> entries) {
      this.fixedLengthValuesMap.putAll(entries);
      optBits |= OPT_BIT_FIXED_LENGTH_VALUES_MAP;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBasicLoggerMode ImmutableBasicLoggerMode}.
     * @return An immutable instance of BasicLoggerMode
     */
    public ImmutableBasicLoggerMode build() {
      return new ImmutableBasicLoggerMode(this);
    }

    private boolean useLocalTimeZoneIsSet() {
      return (optBits & OPT_BIT_USE_LOCAL_TIME_ZONE) != 0;
    }

    private boolean printHeaderIsSet() {
      return (optBits & OPT_BIT_PRINT_HEADER) != 0;
    }

    private boolean printComponentUniqueNameIsSet() {
      return (optBits & OPT_BIT_PRINT_COMPONENT_UNIQUE_NAME) != 0;
    }

    private boolean printSchemaColumnNameIsSet() {
      return (optBits & OPT_BIT_PRINT_SCHEMA_COLUMN_NAME) != 0;
    }

    private boolean useFixedLengthForValuesIsSet() {
      return (optBits & OPT_BIT_USE_FIXED_LENGTH_FOR_VALUES) != 0;
    }

    private boolean fixedLengthValuesMapIsSet() {
      return (optBits & OPT_BIT_FIXED_LENGTH_VALUES_MAP) != 0;
    }
  }
}
