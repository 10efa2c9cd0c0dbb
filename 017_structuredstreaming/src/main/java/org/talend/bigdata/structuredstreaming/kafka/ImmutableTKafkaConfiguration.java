package org.talend.bigdata.structuredstreaming.kafka;

import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "TKafkaConfiguration", generator = "Immutables")
@Immutable
public final class ImmutableTKafkaConfiguration implements TKafkaConfiguration {
  private final String brokerList;
  private final Boolean isSchemaRegistry;
  private final String schemaRegistryUrl;
  private final String schemaRegistryUsername;
  private final String schemaRegistryPassword;
  private final Boolean isSchemaRegistryKeystoreSet;
  private final String schemaRegistryTruststoreLocation;
  private final String schemaRegistryTruststoreType;
  private final String schemaRegistryTruststorePassword;
  private final boolean isUseKerberos;
  private final String kerberosServiceName;
  private final String kerberosJaasConfigurationPath;
  private final boolean isSetKinitCommandPath;
  private final String kerberosKinitCommandPath;
  private final boolean isSetKerberosConfigurationPath;
  private final String kerberosConfigurationPath;
  private final boolean isUseSSLTLS;
  private final String securityProtocol;
  private final String sslTruststoreType;
  private final String sslTruststorePassword;
  private final String sslTruststoreLocation;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTKafkaConfiguration(Builder builder) {
    if (builder.brokerList != null) {
      initShim.brokerList(builder.brokerList);
    }
    if (builder.isSchemaRegistry != null) {
      initShim.isSchemaRegistry(builder.isSchemaRegistry);
    }
    if (builder.schemaRegistryUrl != null) {
      initShim.schemaRegistryUrl(builder.schemaRegistryUrl);
    }
    if (builder.schemaRegistryUsername != null) {
      initShim.schemaRegistryUsername(builder.schemaRegistryUsername);
    }
    if (builder.schemaRegistryPassword != null) {
      initShim.schemaRegistryPassword(builder.schemaRegistryPassword);
    }
    if (builder.isSchemaRegistryKeystoreSet != null) {
      initShim.isSchemaRegistryKeystoreSet(builder.isSchemaRegistryKeystoreSet);
    }
    if (builder.schemaRegistryTruststoreLocation != null) {
      initShim.schemaRegistryTruststoreLocation(builder.schemaRegistryTruststoreLocation);
    }
    if (builder.schemaRegistryTruststoreType != null) {
      initShim.schemaRegistryTruststoreType(builder.schemaRegistryTruststoreType);
    }
    if (builder.schemaRegistryTruststorePassword != null) {
      initShim.schemaRegistryTruststorePassword(builder.schemaRegistryTruststorePassword);
    }
    if (builder.isUseKerberosIsSet()) {
      initShim.isUseKerberos(builder.isUseKerberos);
    }
    if (builder.kerberosServiceName != null) {
      initShim.kerberosServiceName(builder.kerberosServiceName);
    }
    if (builder.kerberosJaasConfigurationPath != null) {
      initShim.kerberosJaasConfigurationPath(builder.kerberosJaasConfigurationPath);
    }
    if (builder.isSetKinitCommandPathIsSet()) {
      initShim.isSetKinitCommandPath(builder.isSetKinitCommandPath);
    }
    if (builder.kerberosKinitCommandPath != null) {
      initShim.kerberosKinitCommandPath(builder.kerberosKinitCommandPath);
    }
    if (builder.isSetKerberosConfigurationPathIsSet()) {
      initShim.isSetKerberosConfigurationPath(builder.isSetKerberosConfigurationPath);
    }
    if (builder.kerberosConfigurationPath != null) {
      initShim.kerberosConfigurationPath(builder.kerberosConfigurationPath);
    }
    if (builder.isUseSSLTLSIsSet()) {
      initShim.isUseSSLTLS(builder.isUseSSLTLS);
    }
    if (builder.securityProtocol != null) {
      initShim.securityProtocol(builder.securityProtocol);
    }
    if (builder.sslTruststoreType != null) {
      initShim.sslTruststoreType(builder.sslTruststoreType);
    }
    if (builder.sslTruststorePassword != null) {
      initShim.sslTruststorePassword(builder.sslTruststorePassword);
    }
    if (builder.sslTruststoreLocation != null) {
      initShim.sslTruststoreLocation(builder.sslTruststoreLocation);
    }
    this.brokerList = initShim.brokerList();
    this.isSchemaRegistry = initShim.isSchemaRegistry();
    this.schemaRegistryUrl = initShim.schemaRegistryUrl();
    this.schemaRegistryUsername = initShim.schemaRegistryUsername();
    this.schemaRegistryPassword = initShim.schemaRegistryPassword();
    this.isSchemaRegistryKeystoreSet = initShim.isSchemaRegistryKeystoreSet();
    this.schemaRegistryTruststoreLocation = initShim.schemaRegistryTruststoreLocation();
    this.schemaRegistryTruststoreType = initShim.schemaRegistryTruststoreType();
    this.schemaRegistryTruststorePassword = initShim.schemaRegistryTruststorePassword();
    this.isUseKerberos = initShim.isUseKerberos();
    this.kerberosServiceName = initShim.kerberosServiceName();
    this.kerberosJaasConfigurationPath = initShim.kerberosJaasConfigurationPath();
    this.isSetKinitCommandPath = initShim.isSetKinitCommandPath();
    this.kerberosKinitCommandPath = initShim.kerberosKinitCommandPath();
    this.isSetKerberosConfigurationPath = initShim.isSetKerberosConfigurationPath();
    this.kerberosConfigurationPath = initShim.kerberosConfigurationPath();
    this.isUseSSLTLS = initShim.isUseSSLTLS();
    this.securityProtocol = initShim.securityProtocol();
    this.sslTruststoreType = initShim.sslTruststoreType();
    this.sslTruststorePassword = initShim.sslTruststorePassword();
    this.sslTruststoreLocation = initShim.sslTruststoreLocation();
    this.initShim = null;
  }

  private ImmutableTKafkaConfiguration(
      String brokerList,
      Boolean isSchemaRegistry,
      String schemaRegistryUrl,
      String schemaRegistryUsername,
      String schemaRegistryPassword,
      Boolean isSchemaRegistryKeystoreSet,
      String schemaRegistryTruststoreLocation,
      String schemaRegistryTruststoreType,
      String schemaRegistryTruststorePassword,
      boolean isUseKerberos,
      String kerberosServiceName,
      String kerberosJaasConfigurationPath,
      boolean isSetKinitCommandPath,
      String kerberosKinitCommandPath,
      boolean isSetKerberosConfigurationPath,
      String kerberosConfigurationPath,
      boolean isUseSSLTLS,
      String securityProtocol,
      String sslTruststoreType,
      String sslTruststorePassword,
      String sslTruststoreLocation) {
    this.brokerList = brokerList;
    this.isSchemaRegistry = isSchemaRegistry;
    this.schemaRegistryUrl = schemaRegistryUrl;
    this.schemaRegistryUsername = schemaRegistryUsername;
    this.schemaRegistryPassword = schemaRegistryPassword;
    this.isSchemaRegistryKeystoreSet = isSchemaRegistryKeystoreSet;
    this.schemaRegistryTruststoreLocation = schemaRegistryTruststoreLocation;
    this.schemaRegistryTruststoreType = schemaRegistryTruststoreType;
    this.schemaRegistryTruststorePassword = schemaRegistryTruststorePassword;
    this.isUseKerberos = isUseKerberos;
    this.kerberosServiceName = kerberosServiceName;
    this.kerberosJaasConfigurationPath = kerberosJaasConfigurationPath;
    this.isSetKinitCommandPath = isSetKinitCommandPath;
    this.kerberosKinitCommandPath = kerberosKinitCommandPath;
    this.isSetKerberosConfigurationPath = isSetKerberosConfigurationPath;
    this.kerberosConfigurationPath = kerberosConfigurationPath;
    this.isUseSSLTLS = isUseSSLTLS;
    this.securityProtocol = securityProtocol;
    this.sslTruststoreType = sslTruststoreType;
    this.sslTruststorePassword = sslTruststorePassword;
    this.sslTruststoreLocation = sslTruststoreLocation;
    this.initShim = null;
  }

  @Generated(from = "TKafkaConfiguration", generator = "Immutables")
  private final class InitShim {
    private byte brokerListBuildStage = STAGE_UNINITIALIZED;
    private String brokerList;

    String brokerList() {
      if (brokerListBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (brokerListBuildStage == STAGE_UNINITIALIZED) {
        brokerListBuildStage = STAGE_INITIALIZING;
        this.brokerList = Objects.requireNonNull(brokerListInitialize(), "brokerList");
        brokerListBuildStage = STAGE_INITIALIZED;
      }
      return this.brokerList;
    }

    void brokerList(String brokerList) {
      this.brokerList = brokerList;
      brokerListBuildStage = STAGE_INITIALIZED;
    }

    private byte isSchemaRegistryBuildStage = STAGE_UNINITIALIZED;
    private Boolean isSchemaRegistry;

    Boolean isSchemaRegistry() {
      if (isSchemaRegistryBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isSchemaRegistryBuildStage == STAGE_UNINITIALIZED) {
        isSchemaRegistryBuildStage = STAGE_INITIALIZING;
        this.isSchemaRegistry = Objects.requireNonNull(isSchemaRegistryInitialize(), "isSchemaRegistry");
        isSchemaRegistryBuildStage = STAGE_INITIALIZED;
      }
      return this.isSchemaRegistry;
    }

    void isSchemaRegistry(Boolean isSchemaRegistry) {
      this.isSchemaRegistry = isSchemaRegistry;
      isSchemaRegistryBuildStage = STAGE_INITIALIZED;
    }

    private byte schemaRegistryUrlBuildStage = STAGE_UNINITIALIZED;
    private String schemaRegistryUrl;

    String schemaRegistryUrl() {
      if (schemaRegistryUrlBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (schemaRegistryUrlBuildStage == STAGE_UNINITIALIZED) {
        schemaRegistryUrlBuildStage = STAGE_INITIALIZING;
        this.schemaRegistryUrl = Objects.requireNonNull(schemaRegistryUrlInitialize(), "schemaRegistryUrl");
        schemaRegistryUrlBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaRegistryUrl;
    }

    void schemaRegistryUrl(String schemaRegistryUrl) {
      this.schemaRegistryUrl = schemaRegistryUrl;
      schemaRegistryUrlBuildStage = STAGE_INITIALIZED;
    }

    private byte schemaRegistryUsernameBuildStage = STAGE_UNINITIALIZED;
    private String schemaRegistryUsername;

    String schemaRegistryUsername() {
      if (schemaRegistryUsernameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (schemaRegistryUsernameBuildStage == STAGE_UNINITIALIZED) {
        schemaRegistryUsernameBuildStage = STAGE_INITIALIZING;
        this.schemaRegistryUsername = Objects.requireNonNull(schemaRegistryUsernameInitialize(), "schemaRegistryUsername");
        schemaRegistryUsernameBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaRegistryUsername;
    }

    void schemaRegistryUsername(String schemaRegistryUsername) {
      this.schemaRegistryUsername = schemaRegistryUsername;
      schemaRegistryUsernameBuildStage = STAGE_INITIALIZED;
    }

    private byte schemaRegistryPasswordBuildStage = STAGE_UNINITIALIZED;
    private String schemaRegistryPassword;

    String schemaRegistryPassword() {
      if (schemaRegistryPasswordBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (schemaRegistryPasswordBuildStage == STAGE_UNINITIALIZED) {
        schemaRegistryPasswordBuildStage = STAGE_INITIALIZING;
        this.schemaRegistryPassword = Objects.requireNonNull(schemaRegistryPasswordInitialize(), "schemaRegistryPassword");
        schemaRegistryPasswordBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaRegistryPassword;
    }

    void schemaRegistryPassword(String schemaRegistryPassword) {
      this.schemaRegistryPassword = schemaRegistryPassword;
      schemaRegistryPasswordBuildStage = STAGE_INITIALIZED;
    }

    private byte isSchemaRegistryKeystoreSetBuildStage = STAGE_UNINITIALIZED;
    private Boolean isSchemaRegistryKeystoreSet;

    Boolean isSchemaRegistryKeystoreSet() {
      if (isSchemaRegistryKeystoreSetBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isSchemaRegistryKeystoreSetBuildStage == STAGE_UNINITIALIZED) {
        isSchemaRegistryKeystoreSetBuildStage = STAGE_INITIALIZING;
        this.isSchemaRegistryKeystoreSet = Objects.requireNonNull(isSchemaRegistryKeystoreSetInitialize(), "isSchemaRegistryKeystoreSet");
        isSchemaRegistryKeystoreSetBuildStage = STAGE_INITIALIZED;
      }
      return this.isSchemaRegistryKeystoreSet;
    }

    void isSchemaRegistryKeystoreSet(Boolean isSchemaRegistryKeystoreSet) {
      this.isSchemaRegistryKeystoreSet = isSchemaRegistryKeystoreSet;
      isSchemaRegistryKeystoreSetBuildStage = STAGE_INITIALIZED;
    }

    private byte schemaRegistryTruststoreLocationBuildStage = STAGE_UNINITIALIZED;
    private String schemaRegistryTruststoreLocation;

    String schemaRegistryTruststoreLocation() {
      if (schemaRegistryTruststoreLocationBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (schemaRegistryTruststoreLocationBuildStage == STAGE_UNINITIALIZED) {
        schemaRegistryTruststoreLocationBuildStage = STAGE_INITIALIZING;
        this.schemaRegistryTruststoreLocation = Objects.requireNonNull(schemaRegistryTruststoreLocationInitialize(), "schemaRegistryTruststoreLocation");
        schemaRegistryTruststoreLocationBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaRegistryTruststoreLocation;
    }

    void schemaRegistryTruststoreLocation(String schemaRegistryTruststoreLocation) {
      this.schemaRegistryTruststoreLocation = schemaRegistryTruststoreLocation;
      schemaRegistryTruststoreLocationBuildStage = STAGE_INITIALIZED;
    }

    private byte schemaRegistryTruststoreTypeBuildStage = STAGE_UNINITIALIZED;
    private String schemaRegistryTruststoreType;

    String schemaRegistryTruststoreType() {
      if (schemaRegistryTruststoreTypeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (schemaRegistryTruststoreTypeBuildStage == STAGE_UNINITIALIZED) {
        schemaRegistryTruststoreTypeBuildStage = STAGE_INITIALIZING;
        this.schemaRegistryTruststoreType = Objects.requireNonNull(schemaRegistryTruststoreTypeInitialize(), "schemaRegistryTruststoreType");
        schemaRegistryTruststoreTypeBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaRegistryTruststoreType;
    }

    void schemaRegistryTruststoreType(String schemaRegistryTruststoreType) {
      this.schemaRegistryTruststoreType = schemaRegistryTruststoreType;
      schemaRegistryTruststoreTypeBuildStage = STAGE_INITIALIZED;
    }

    private byte schemaRegistryTruststorePasswordBuildStage = STAGE_UNINITIALIZED;
    private String schemaRegistryTruststorePassword;

    String schemaRegistryTruststorePassword() {
      if (schemaRegistryTruststorePasswordBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (schemaRegistryTruststorePasswordBuildStage == STAGE_UNINITIALIZED) {
        schemaRegistryTruststorePasswordBuildStage = STAGE_INITIALIZING;
        this.schemaRegistryTruststorePassword = Objects.requireNonNull(schemaRegistryTruststorePasswordInitialize(), "schemaRegistryTruststorePassword");
        schemaRegistryTruststorePasswordBuildStage = STAGE_INITIALIZED;
      }
      return this.schemaRegistryTruststorePassword;
    }

    void schemaRegistryTruststorePassword(String schemaRegistryTruststorePassword) {
      this.schemaRegistryTruststorePassword = schemaRegistryTruststorePassword;
      schemaRegistryTruststorePasswordBuildStage = STAGE_INITIALIZED;
    }

    private byte isUseKerberosBuildStage = STAGE_UNINITIALIZED;
    private boolean isUseKerberos;

    boolean isUseKerberos() {
      if (isUseKerberosBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isUseKerberosBuildStage == STAGE_UNINITIALIZED) {
        isUseKerberosBuildStage = STAGE_INITIALIZING;
        this.isUseKerberos = isUseKerberosInitialize();
        isUseKerberosBuildStage = STAGE_INITIALIZED;
      }
      return this.isUseKerberos;
    }

    void isUseKerberos(boolean isUseKerberos) {
      this.isUseKerberos = isUseKerberos;
      isUseKerberosBuildStage = STAGE_INITIALIZED;
    }

    private byte kerberosServiceNameBuildStage = STAGE_UNINITIALIZED;
    private String kerberosServiceName;

    String kerberosServiceName() {
      if (kerberosServiceNameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (kerberosServiceNameBuildStage == STAGE_UNINITIALIZED) {
        kerberosServiceNameBuildStage = STAGE_INITIALIZING;
        this.kerberosServiceName = Objects.requireNonNull(kerberosServiceNameInitialize(), "kerberosServiceName");
        kerberosServiceNameBuildStage = STAGE_INITIALIZED;
      }
      return this.kerberosServiceName;
    }

    void kerberosServiceName(String kerberosServiceName) {
      this.kerberosServiceName = kerberosServiceName;
      kerberosServiceNameBuildStage = STAGE_INITIALIZED;
    }

    private byte kerberosJaasConfigurationPathBuildStage = STAGE_UNINITIALIZED;
    private String kerberosJaasConfigurationPath;

    String kerberosJaasConfigurationPath() {
      if (kerberosJaasConfigurationPathBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (kerberosJaasConfigurationPathBuildStage == STAGE_UNINITIALIZED) {
        kerberosJaasConfigurationPathBuildStage = STAGE_INITIALIZING;
        this.kerberosJaasConfigurationPath = Objects.requireNonNull(kerberosJaasConfigurationPathInitialize(), "kerberosJaasConfigurationPath");
        kerberosJaasConfigurationPathBuildStage = STAGE_INITIALIZED;
      }
      return this.kerberosJaasConfigurationPath;
    }

    void kerberosJaasConfigurationPath(String kerberosJaasConfigurationPath) {
      this.kerberosJaasConfigurationPath = kerberosJaasConfigurationPath;
      kerberosJaasConfigurationPathBuildStage = STAGE_INITIALIZED;
    }

    private byte isSetKinitCommandPathBuildStage = STAGE_UNINITIALIZED;
    private boolean isSetKinitCommandPath;

    boolean isSetKinitCommandPath() {
      if (isSetKinitCommandPathBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isSetKinitCommandPathBuildStage == STAGE_UNINITIALIZED) {
        isSetKinitCommandPathBuildStage = STAGE_INITIALIZING;
        this.isSetKinitCommandPath = isSetKinitCommandPathInitialize();
        isSetKinitCommandPathBuildStage = STAGE_INITIALIZED;
      }
      return this.isSetKinitCommandPath;
    }

    void isSetKinitCommandPath(boolean isSetKinitCommandPath) {
      this.isSetKinitCommandPath = isSetKinitCommandPath;
      isSetKinitCommandPathBuildStage = STAGE_INITIALIZED;
    }

    private byte kerberosKinitCommandPathBuildStage = STAGE_UNINITIALIZED;
    private String kerberosKinitCommandPath;

    String kerberosKinitCommandPath() {
      if (kerberosKinitCommandPathBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (kerberosKinitCommandPathBuildStage == STAGE_UNINITIALIZED) {
        kerberosKinitCommandPathBuildStage = STAGE_INITIALIZING;
        this.kerberosKinitCommandPath = Objects.requireNonNull(kerberosKinitCommandPathInitialize(), "kerberosKinitCommandPath");
        kerberosKinitCommandPathBuildStage = STAGE_INITIALIZED;
      }
      return this.kerberosKinitCommandPath;
    }

    void kerberosKinitCommandPath(String kerberosKinitCommandPath) {
      this.kerberosKinitCommandPath = kerberosKinitCommandPath;
      kerberosKinitCommandPathBuildStage = STAGE_INITIALIZED;
    }

    private byte isSetKerberosConfigurationPathBuildStage = STAGE_UNINITIALIZED;
    private boolean isSetKerberosConfigurationPath;

    boolean isSetKerberosConfigurationPath() {
      if (isSetKerberosConfigurationPathBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isSetKerberosConfigurationPathBuildStage == STAGE_UNINITIALIZED) {
        isSetKerberosConfigurationPathBuildStage = STAGE_INITIALIZING;
        this.isSetKerberosConfigurationPath = isSetKerberosConfigurationPathInitialize();
        isSetKerberosConfigurationPathBuildStage = STAGE_INITIALIZED;
      }
      return this.isSetKerberosConfigurationPath;
    }

    void isSetKerberosConfigurationPath(boolean isSetKerberosConfigurationPath) {
      this.isSetKerberosConfigurationPath = isSetKerberosConfigurationPath;
      isSetKerberosConfigurationPathBuildStage = STAGE_INITIALIZED;
    }

    private byte kerberosConfigurationPathBuildStage = STAGE_UNINITIALIZED;
    private String kerberosConfigurationPath;

    String kerberosConfigurationPath() {
      if (kerberosConfigurationPathBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (kerberosConfigurationPathBuildStage == STAGE_UNINITIALIZED) {
        kerberosConfigurationPathBuildStage = STAGE_INITIALIZING;
        this.kerberosConfigurationPath = Objects.requireNonNull(kerberosConfigurationPathInitialize(), "kerberosConfigurationPath");
        kerberosConfigurationPathBuildStage = STAGE_INITIALIZED;
      }
      return this.kerberosConfigurationPath;
    }

    void kerberosConfigurationPath(String kerberosConfigurationPath) {
      this.kerberosConfigurationPath = kerberosConfigurationPath;
      kerberosConfigurationPathBuildStage = STAGE_INITIALIZED;
    }

    private byte isUseSSLTLSBuildStage = STAGE_UNINITIALIZED;
    private boolean isUseSSLTLS;

    boolean isUseSSLTLS() {
      if (isUseSSLTLSBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isUseSSLTLSBuildStage == STAGE_UNINITIALIZED) {
        isUseSSLTLSBuildStage = STAGE_INITIALIZING;
        this.isUseSSLTLS = isUseSSLTLSInitialize();
        isUseSSLTLSBuildStage = STAGE_INITIALIZED;
      }
      return this.isUseSSLTLS;
    }

    void isUseSSLTLS(boolean isUseSSLTLS) {
      this.isUseSSLTLS = isUseSSLTLS;
      isUseSSLTLSBuildStage = STAGE_INITIALIZED;
    }

    private byte securityProtocolBuildStage = STAGE_UNINITIALIZED;
    private String securityProtocol;

    String securityProtocol() {
      if (securityProtocolBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (securityProtocolBuildStage == STAGE_UNINITIALIZED) {
        securityProtocolBuildStage = STAGE_INITIALIZING;
        this.securityProtocol = Objects.requireNonNull(securityProtocolInitialize(), "securityProtocol");
        securityProtocolBuildStage = STAGE_INITIALIZED;
      }
      return this.securityProtocol;
    }

    void securityProtocol(String securityProtocol) {
      this.securityProtocol = securityProtocol;
      securityProtocolBuildStage = STAGE_INITIALIZED;
    }

    private byte sslTruststoreTypeBuildStage = STAGE_UNINITIALIZED;
    private String sslTruststoreType;

    String sslTruststoreType() {
      if (sslTruststoreTypeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (sslTruststoreTypeBuildStage == STAGE_UNINITIALIZED) {
        sslTruststoreTypeBuildStage = STAGE_INITIALIZING;
        this.sslTruststoreType = Objects.requireNonNull(sslTruststoreTypeInitialize(), "sslTruststoreType");
        sslTruststoreTypeBuildStage = STAGE_INITIALIZED;
      }
      return this.sslTruststoreType;
    }

    void sslTruststoreType(String sslTruststoreType) {
      this.sslTruststoreType = sslTruststoreType;
      sslTruststoreTypeBuildStage = STAGE_INITIALIZED;
    }

    private byte sslTruststorePasswordBuildStage = STAGE_UNINITIALIZED;
    private String sslTruststorePassword;

    String sslTruststorePassword() {
      if (sslTruststorePasswordBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (sslTruststorePasswordBuildStage == STAGE_UNINITIALIZED) {
        sslTruststorePasswordBuildStage = STAGE_INITIALIZING;
        this.sslTruststorePassword = Objects.requireNonNull(sslTruststorePasswordInitialize(), "sslTruststorePassword");
        sslTruststorePasswordBuildStage = STAGE_INITIALIZED;
      }
      return this.sslTruststorePassword;
    }

    void sslTruststorePassword(String sslTruststorePassword) {
      this.sslTruststorePassword = sslTruststorePassword;
      sslTruststorePasswordBuildStage = STAGE_INITIALIZED;
    }

    private byte sslTruststoreLocationBuildStage = STAGE_UNINITIALIZED;
    private String sslTruststoreLocation;

    String sslTruststoreLocation() {
      if (sslTruststoreLocationBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (sslTruststoreLocationBuildStage == STAGE_UNINITIALIZED) {
        sslTruststoreLocationBuildStage = STAGE_INITIALIZING;
        this.sslTruststoreLocation = Objects.requireNonNull(sslTruststoreLocationInitialize(), "sslTruststoreLocation");
        sslTruststoreLocationBuildStage = STAGE_INITIALIZED;
      }
      return this.sslTruststoreLocation;
    }

    void sslTruststoreLocation(String sslTruststoreLocation) {
      this.sslTruststoreLocation = sslTruststoreLocation;
      sslTruststoreLocationBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (brokerListBuildStage == STAGE_INITIALIZING) attributes.add("brokerList");
      if (isSchemaRegistryBuildStage == STAGE_INITIALIZING) attributes.add("isSchemaRegistry");
      if (schemaRegistryUrlBuildStage == STAGE_INITIALIZING) attributes.add("schemaRegistryUrl");
      if (schemaRegistryUsernameBuildStage == STAGE_INITIALIZING) attributes.add("schemaRegistryUsername");
      if (schemaRegistryPasswordBuildStage == STAGE_INITIALIZING) attributes.add("schemaRegistryPassword");
      if (isSchemaRegistryKeystoreSetBuildStage == STAGE_INITIALIZING) attributes.add("isSchemaRegistryKeystoreSet");
      if (schemaRegistryTruststoreLocationBuildStage == STAGE_INITIALIZING) attributes.add("schemaRegistryTruststoreLocation");
      if (schemaRegistryTruststoreTypeBuildStage == STAGE_INITIALIZING) attributes.add("schemaRegistryTruststoreType");
      if (schemaRegistryTruststorePasswordBuildStage == STAGE_INITIALIZING) attributes.add("schemaRegistryTruststorePassword");
      if (isUseKerberosBuildStage == STAGE_INITIALIZING) attributes.add("isUseKerberos");
      if (kerberosServiceNameBuildStage == STAGE_INITIALIZING) attributes.add("kerberosServiceName");
      if (kerberosJaasConfigurationPathBuildStage == STAGE_INITIALIZING) attributes.add("kerberosJaasConfigurationPath");
      if (isSetKinitCommandPathBuildStage == STAGE_INITIALIZING) attributes.add("isSetKinitCommandPath");
      if (kerberosKinitCommandPathBuildStage == STAGE_INITIALIZING) attributes.add("kerberosKinitCommandPath");
      if (isSetKerberosConfigurationPathBuildStage == STAGE_INITIALIZING) attributes.add("isSetKerberosConfigurationPath");
      if (kerberosConfigurationPathBuildStage == STAGE_INITIALIZING) attributes.add("kerberosConfigurationPath");
      if (isUseSSLTLSBuildStage == STAGE_INITIALIZING) attributes.add("isUseSSLTLS");
      if (securityProtocolBuildStage == STAGE_INITIALIZING) attributes.add("securityProtocol");
      if (sslTruststoreTypeBuildStage == STAGE_INITIALIZING) attributes.add("sslTruststoreType");
      if (sslTruststorePasswordBuildStage == STAGE_INITIALIZING) attributes.add("sslTruststorePassword");
      if (sslTruststoreLocationBuildStage == STAGE_INITIALIZING) attributes.add("sslTruststoreLocation");
      return "Cannot build TKafkaConfiguration, attribute initializers form cycle " + attributes;
    }
  }

  private String brokerListInitialize() {
    return TKafkaConfiguration.super.brokerList();
  }

  private Boolean isSchemaRegistryInitialize() {
    return TKafkaConfiguration.super.isSchemaRegistry();
  }

  private String schemaRegistryUrlInitialize() {
    return TKafkaConfiguration.super.schemaRegistryUrl();
  }

  private String schemaRegistryUsernameInitialize() {
    return TKafkaConfiguration.super.schemaRegistryUsername();
  }

  private String schemaRegistryPasswordInitialize() {
    return TKafkaConfiguration.super.schemaRegistryPassword();
  }

  private Boolean isSchemaRegistryKeystoreSetInitialize() {
    return TKafkaConfiguration.super.isSchemaRegistryKeystoreSet();
  }

  private String schemaRegistryTruststoreLocationInitialize() {
    return TKafkaConfiguration.super.schemaRegistryTruststoreLocation();
  }

  private String schemaRegistryTruststoreTypeInitialize() {
    return TKafkaConfiguration.super.schemaRegistryTruststoreType();
  }

  private String schemaRegistryTruststorePasswordInitialize() {
    return TKafkaConfiguration.super.schemaRegistryTruststorePassword();
  }

  private boolean isUseKerberosInitialize() {
    return TKafkaConfiguration.super.isUseKerberos();
  }

  private String kerberosServiceNameInitialize() {
    return TKafkaConfiguration.super.kerberosServiceName();
  }

  private String kerberosJaasConfigurationPathInitialize() {
    return TKafkaConfiguration.super.kerberosJaasConfigurationPath();
  }

  private boolean isSetKinitCommandPathInitialize() {
    return TKafkaConfiguration.super.isSetKinitCommandPath();
  }

  private String kerberosKinitCommandPathInitialize() {
    return TKafkaConfiguration.super.kerberosKinitCommandPath();
  }

  private boolean isSetKerberosConfigurationPathInitialize() {
    return TKafkaConfiguration.super.isSetKerberosConfigurationPath();
  }

  private String kerberosConfigurationPathInitialize() {
    return TKafkaConfiguration.super.kerberosConfigurationPath();
  }

  private boolean isUseSSLTLSInitialize() {
    return TKafkaConfiguration.super.isUseSSLTLS();
  }

  private String securityProtocolInitialize() {
    return TKafkaConfiguration.super.securityProtocol();
  }

  private String sslTruststoreTypeInitialize() {
    return TKafkaConfiguration.super.sslTruststoreType();
  }

  private String sslTruststorePasswordInitialize() {
    return TKafkaConfiguration.super.sslTruststorePassword();
  }

  private String sslTruststoreLocationInitialize() {
    return TKafkaConfiguration.super.sslTruststoreLocation();
  }

  private transient volatile InitShim initShim = new InitShim();

  /**
   * @return The value of the {@code brokerList} attribute
   */
  @Override
  public String brokerList() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.brokerList()
        : this.brokerList;
  }

  /**
   * @return The value of the {@code isSchemaRegistry} attribute
   */
  @Override
  public Boolean isSchemaRegistry() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isSchemaRegistry()
        : this.isSchemaRegistry;
  }

  /**
   * @return The value of the {@code schemaRegistryUrl} attribute
   */
  @Override
  public String schemaRegistryUrl() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.schemaRegistryUrl()
        : this.schemaRegistryUrl;
  }

  /**
   * @return The value of the {@code schemaRegistryUsername} attribute
   */
  @Override
  public String schemaRegistryUsername() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.schemaRegistryUsername()
        : this.schemaRegistryUsername;
  }

  /**
   * @return The value of the {@code schemaRegistryPassword} attribute
   */
  @Override
  public String schemaRegistryPassword() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.schemaRegistryPassword()
        : this.schemaRegistryPassword;
  }

  /**
   * @return The value of the {@code isSchemaRegistryKeystoreSet} attribute
   */
  @Override
  public Boolean isSchemaRegistryKeystoreSet() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isSchemaRegistryKeystoreSet()
        : this.isSchemaRegistryKeystoreSet;
  }

  /**
   * @return The value of the {@code schemaRegistryTruststoreLocation} attribute
   */
  @Override
  public String schemaRegistryTruststoreLocation() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.schemaRegistryTruststoreLocation()
        : this.schemaRegistryTruststoreLocation;
  }

  /**
   * @return The value of the {@code schemaRegistryTruststoreType} attribute
   */
  @Override
  public String schemaRegistryTruststoreType() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.schemaRegistryTruststoreType()
        : this.schemaRegistryTruststoreType;
  }

  /**
   * @return The value of the {@code schemaRegistryTruststorePassword} attribute
   */
  @Override
  public String schemaRegistryTruststorePassword() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.schemaRegistryTruststorePassword()
        : this.schemaRegistryTruststorePassword;
  }

  /**
   * @return The value of the {@code isUseKerberos} attribute
   */
  @Override
  public boolean isUseKerberos() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isUseKerberos()
        : this.isUseKerberos;
  }

  /**
   * @return The value of the {@code kerberosServiceName} attribute
   */
  @Override
  public String kerberosServiceName() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.kerberosServiceName()
        : this.kerberosServiceName;
  }

  /**
   * @return The value of the {@code kerberosJaasConfigurationPath} attribute
   */
  @Override
  public String kerberosJaasConfigurationPath() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.kerberosJaasConfigurationPath()
        : this.kerberosJaasConfigurationPath;
  }

  /**
   * @return The value of the {@code isSetKinitCommandPath} attribute
   */
  @Override
  public boolean isSetKinitCommandPath() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isSetKinitCommandPath()
        : this.isSetKinitCommandPath;
  }

  /**
   * @return The value of the {@code kerberosKinitCommandPath} attribute
   */
  @Override
  public String kerberosKinitCommandPath() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.kerberosKinitCommandPath()
        : this.kerberosKinitCommandPath;
  }

  /**
   * @return The value of the {@code isSetKerberosConfigurationPath} attribute
   */
  @Override
  public boolean isSetKerberosConfigurationPath() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isSetKerberosConfigurationPath()
        : this.isSetKerberosConfigurationPath;
  }

  /**
   * @return The value of the {@code kerberosConfigurationPath} attribute
   */
  @Override
  public String kerberosConfigurationPath() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.kerberosConfigurationPath()
        : this.kerberosConfigurationPath;
  }

  /**
   * @return The value of the {@code isUseSSLTLS} attribute
   */
  @Override
  public boolean isUseSSLTLS() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isUseSSLTLS()
        : this.isUseSSLTLS;
  }

  /**
   * @return The value of the {@code securityProtocol} attribute
   */
  @Override
  public String securityProtocol() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.securityProtocol()
        : this.securityProtocol;
  }

  /**
   * @return The value of the {@code sslTruststoreType} attribute
   */
  @Override
  public String sslTruststoreType() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.sslTruststoreType()
        : this.sslTruststoreType;
  }

  /**
   * @return The value of the {@code sslTruststorePassword} attribute
   */
  @Override
  public String sslTruststorePassword() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.sslTruststorePassword()
        : this.sslTruststorePassword;
  }

  /**
   * @return The value of the {@code sslTruststoreLocation} attribute
   */
  @Override
  public String sslTruststoreLocation() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.sslTruststoreLocation()
        : this.sslTruststoreLocation;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#brokerList() brokerList} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for brokerList
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withBrokerList(String value) {
    String newValue = Objects.requireNonNull(value, "brokerList");
    if (this.brokerList.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        newValue,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#isSchemaRegistry() isSchemaRegistry} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isSchemaRegistry
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withIsSchemaRegistry(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isSchemaRegistry");
    if (this.isSchemaRegistry.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        newValue,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#schemaRegistryUrl() schemaRegistryUrl} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for schemaRegistryUrl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withSchemaRegistryUrl(String value) {
    String newValue = Objects.requireNonNull(value, "schemaRegistryUrl");
    if (this.schemaRegistryUrl.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        newValue,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#schemaRegistryUsername() schemaRegistryUsername} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for schemaRegistryUsername
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withSchemaRegistryUsername(String value) {
    String newValue = Objects.requireNonNull(value, "schemaRegistryUsername");
    if (this.schemaRegistryUsername.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        newValue,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#schemaRegistryPassword() schemaRegistryPassword} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for schemaRegistryPassword
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withSchemaRegistryPassword(String value) {
    String newValue = Objects.requireNonNull(value, "schemaRegistryPassword");
    if (this.schemaRegistryPassword.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        newValue,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#isSchemaRegistryKeystoreSet() isSchemaRegistryKeystoreSet} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isSchemaRegistryKeystoreSet
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withIsSchemaRegistryKeystoreSet(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isSchemaRegistryKeystoreSet");
    if (this.isSchemaRegistryKeystoreSet.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        newValue,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#schemaRegistryTruststoreLocation() schemaRegistryTruststoreLocation} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for schemaRegistryTruststoreLocation
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withSchemaRegistryTruststoreLocation(String value) {
    String newValue = Objects.requireNonNull(value, "schemaRegistryTruststoreLocation");
    if (this.schemaRegistryTruststoreLocation.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        newValue,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#schemaRegistryTruststoreType() schemaRegistryTruststoreType} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for schemaRegistryTruststoreType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withSchemaRegistryTruststoreType(String value) {
    String newValue = Objects.requireNonNull(value, "schemaRegistryTruststoreType");
    if (this.schemaRegistryTruststoreType.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        newValue,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#schemaRegistryTruststorePassword() schemaRegistryTruststorePassword} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for schemaRegistryTruststorePassword
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withSchemaRegistryTruststorePassword(String value) {
    String newValue = Objects.requireNonNull(value, "schemaRegistryTruststorePassword");
    if (this.schemaRegistryTruststorePassword.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        newValue,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#isUseKerberos() isUseKerberos} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isUseKerberos
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withIsUseKerberos(boolean value) {
    if (this.isUseKerberos == value) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        value,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#kerberosServiceName() kerberosServiceName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for kerberosServiceName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withKerberosServiceName(String value) {
    String newValue = Objects.requireNonNull(value, "kerberosServiceName");
    if (this.kerberosServiceName.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        newValue,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#kerberosJaasConfigurationPath() kerberosJaasConfigurationPath} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for kerberosJaasConfigurationPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withKerberosJaasConfigurationPath(String value) {
    String newValue = Objects.requireNonNull(value, "kerberosJaasConfigurationPath");
    if (this.kerberosJaasConfigurationPath.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        newValue,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#isSetKinitCommandPath() isSetKinitCommandPath} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isSetKinitCommandPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withIsSetKinitCommandPath(boolean value) {
    if (this.isSetKinitCommandPath == value) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        value,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#kerberosKinitCommandPath() kerberosKinitCommandPath} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for kerberosKinitCommandPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withKerberosKinitCommandPath(String value) {
    String newValue = Objects.requireNonNull(value, "kerberosKinitCommandPath");
    if (this.kerberosKinitCommandPath.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        newValue,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#isSetKerberosConfigurationPath() isSetKerberosConfigurationPath} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isSetKerberosConfigurationPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withIsSetKerberosConfigurationPath(boolean value) {
    if (this.isSetKerberosConfigurationPath == value) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        value,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#kerberosConfigurationPath() kerberosConfigurationPath} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for kerberosConfigurationPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withKerberosConfigurationPath(String value) {
    String newValue = Objects.requireNonNull(value, "kerberosConfigurationPath");
    if (this.kerberosConfigurationPath.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        newValue,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#isUseSSLTLS() isUseSSLTLS} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isUseSSLTLS
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withIsUseSSLTLS(boolean value) {
    if (this.isUseSSLTLS == value) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        value,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#securityProtocol() securityProtocol} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for securityProtocol
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withSecurityProtocol(String value) {
    String newValue = Objects.requireNonNull(value, "securityProtocol");
    if (this.securityProtocol.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        newValue,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#sslTruststoreType() sslTruststoreType} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sslTruststoreType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withSslTruststoreType(String value) {
    String newValue = Objects.requireNonNull(value, "sslTruststoreType");
    if (this.sslTruststoreType.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        newValue,
        this.sslTruststorePassword,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#sslTruststorePassword() sslTruststorePassword} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sslTruststorePassword
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withSslTruststorePassword(String value) {
    String newValue = Objects.requireNonNull(value, "sslTruststorePassword");
    if (this.sslTruststorePassword.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        newValue,
        this.sslTruststoreLocation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TKafkaConfiguration#sslTruststoreLocation() sslTruststoreLocation} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sslTruststoreLocation
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTKafkaConfiguration withSslTruststoreLocation(String value) {
    String newValue = Objects.requireNonNull(value, "sslTruststoreLocation");
    if (this.sslTruststoreLocation.equals(newValue)) return this;
    return new ImmutableTKafkaConfiguration(
        this.brokerList,
        this.isSchemaRegistry,
        this.schemaRegistryUrl,
        this.schemaRegistryUsername,
        this.schemaRegistryPassword,
        this.isSchemaRegistryKeystoreSet,
        this.schemaRegistryTruststoreLocation,
        this.schemaRegistryTruststoreType,
        this.schemaRegistryTruststorePassword,
        this.isUseKerberos,
        this.kerberosServiceName,
        this.kerberosJaasConfigurationPath,
        this.isSetKinitCommandPath,
        this.kerberosKinitCommandPath,
        this.isSetKerberosConfigurationPath,
        this.kerberosConfigurationPath,
        this.isUseSSLTLS,
        this.securityProtocol,
        this.sslTruststoreType,
        this.sslTruststorePassword,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTKafkaConfiguration} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTKafkaConfiguration
        && equalTo(0, (ImmutableTKafkaConfiguration) another);
  }

  private boolean equalTo(int synthetic, ImmutableTKafkaConfiguration another) {
    return brokerList.equals(another.brokerList)
        && isSchemaRegistry.equals(another.isSchemaRegistry)
        && schemaRegistryUrl.equals(another.schemaRegistryUrl)
        && schemaRegistryUsername.equals(another.schemaRegistryUsername)
        && schemaRegistryPassword.equals(another.schemaRegistryPassword)
        && isSchemaRegistryKeystoreSet.equals(another.isSchemaRegistryKeystoreSet)
        && schemaRegistryTruststoreLocation.equals(another.schemaRegistryTruststoreLocation)
        && schemaRegistryTruststoreType.equals(another.schemaRegistryTruststoreType)
        && schemaRegistryTruststorePassword.equals(another.schemaRegistryTruststorePassword)
        && isUseKerberos == another.isUseKerberos
        && kerberosServiceName.equals(another.kerberosServiceName)
        && kerberosJaasConfigurationPath.equals(another.kerberosJaasConfigurationPath)
        && isSetKinitCommandPath == another.isSetKinitCommandPath
        && kerberosKinitCommandPath.equals(another.kerberosKinitCommandPath)
        && isSetKerberosConfigurationPath == another.isSetKerberosConfigurationPath
        && kerberosConfigurationPath.equals(another.kerberosConfigurationPath)
        && isUseSSLTLS == another.isUseSSLTLS
        && securityProtocol.equals(another.securityProtocol)
        && sslTruststoreType.equals(another.sslTruststoreType)
        && sslTruststorePassword.equals(another.sslTruststorePassword)
        && sslTruststoreLocation.equals(another.sslTruststoreLocation);
  }

  /**
   * Computes a hash code from attributes: {@code brokerList}, {@code isSchemaRegistry}, {@code schemaRegistryUrl}, {@code schemaRegistryUsername}, {@code schemaRegistryPassword}, {@code isSchemaRegistryKeystoreSet}, {@code schemaRegistryTruststoreLocation}, {@code schemaRegistryTruststoreType}, {@code schemaRegistryTruststorePassword}, {@code isUseKerberos}, {@code kerberosServiceName}, {@code kerberosJaasConfigurationPath}, {@code isSetKinitCommandPath}, {@code kerberosKinitCommandPath}, {@code isSetKerberosConfigurationPath}, {@code kerberosConfigurationPath}, {@code isUseSSLTLS}, {@code securityProtocol}, {@code sslTruststoreType}, {@code sslTruststorePassword}, {@code sslTruststoreLocation}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + brokerList.hashCode();
    h += (h << 5) + isSchemaRegistry.hashCode();
    h += (h << 5) + schemaRegistryUrl.hashCode();
    h += (h << 5) + schemaRegistryUsername.hashCode();
    h += (h << 5) + schemaRegistryPassword.hashCode();
    h += (h << 5) + isSchemaRegistryKeystoreSet.hashCode();
    h += (h << 5) + schemaRegistryTruststoreLocation.hashCode();
    h += (h << 5) + schemaRegistryTruststoreType.hashCode();
    h += (h << 5) + schemaRegistryTruststorePassword.hashCode();
    h += (h << 5) + Booleans.hashCode(isUseKerberos);
    h += (h << 5) + kerberosServiceName.hashCode();
    h += (h << 5) + kerberosJaasConfigurationPath.hashCode();
    h += (h << 5) + Booleans.hashCode(isSetKinitCommandPath);
    h += (h << 5) + kerberosKinitCommandPath.hashCode();
    h += (h << 5) + Booleans.hashCode(isSetKerberosConfigurationPath);
    h += (h << 5) + kerberosConfigurationPath.hashCode();
    h += (h << 5) + Booleans.hashCode(isUseSSLTLS);
    h += (h << 5) + securityProtocol.hashCode();
    h += (h << 5) + sslTruststoreType.hashCode();
    h += (h << 5) + sslTruststorePassword.hashCode();
    h += (h << 5) + sslTruststoreLocation.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TKafkaConfiguration} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TKafkaConfiguration")
        .omitNullValues()
        .add("brokerList", brokerList)
        .add("isSchemaRegistry", isSchemaRegistry)
        .add("schemaRegistryUrl", schemaRegistryUrl)
        .add("schemaRegistryUsername", schemaRegistryUsername)
        .add("schemaRegistryPassword", schemaRegistryPassword)
        .add("isSchemaRegistryKeystoreSet", isSchemaRegistryKeystoreSet)
        .add("schemaRegistryTruststoreLocation", schemaRegistryTruststoreLocation)
        .add("schemaRegistryTruststoreType", schemaRegistryTruststoreType)
        .add("schemaRegistryTruststorePassword", schemaRegistryTruststorePassword)
        .add("isUseKerberos", isUseKerberos)
        .add("kerberosServiceName", kerberosServiceName)
        .add("kerberosJaasConfigurationPath", kerberosJaasConfigurationPath)
        .add("isSetKinitCommandPath", isSetKinitCommandPath)
        .add("kerberosKinitCommandPath", kerberosKinitCommandPath)
        .add("isSetKerberosConfigurationPath", isSetKerberosConfigurationPath)
        .add("kerberosConfigurationPath", kerberosConfigurationPath)
        .add("isUseSSLTLS", isUseSSLTLS)
        .add("securityProtocol", securityProtocol)
        .add("sslTruststoreType", sslTruststoreType)
        .add("sslTruststorePassword", sslTruststorePassword)
        .add("sslTruststoreLocation", sslTruststoreLocation)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link TKafkaConfiguration} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TKafkaConfiguration instance
   */
  public static ImmutableTKafkaConfiguration copyOf(TKafkaConfiguration instance) {
    if (instance instanceof ImmutableTKafkaConfiguration) {
      return (ImmutableTKafkaConfiguration) instance;
    }
    return ImmutableTKafkaConfiguration.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTKafkaConfiguration ImmutableTKafkaConfiguration}.
   * @return A new ImmutableTKafkaConfiguration builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTKafkaConfiguration ImmutableTKafkaConfiguration}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TKafkaConfiguration", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_IS_USE_KERBEROS = 0x1L;
    private static final long OPT_BIT_IS_SET_KINIT_COMMAND_PATH = 0x2L;
    private static final long OPT_BIT_IS_SET_KERBEROS_CONFIGURATION_PATH = 0x4L;
    private static final long OPT_BIT_IS_USE_S_S_L_T_L_S = 0x8L;
    private long optBits;

    private @Nullable String brokerList;
    private @Nullable Boolean isSchemaRegistry;
    private @Nullable String schemaRegistryUrl;
    private @Nullable String schemaRegistryUsername;
    private @Nullable String schemaRegistryPassword;
    private @Nullable Boolean isSchemaRegistryKeystoreSet;
    private @Nullable String schemaRegistryTruststoreLocation;
    private @Nullable String schemaRegistryTruststoreType;
    private @Nullable String schemaRegistryTruststorePassword;
    private boolean isUseKerberos;
    private @Nullable String kerberosServiceName;
    private @Nullable String kerberosJaasConfigurationPath;
    private boolean isSetKinitCommandPath;
    private @Nullable String kerberosKinitCommandPath;
    private boolean isSetKerberosConfigurationPath;
    private @Nullable String kerberosConfigurationPath;
    private boolean isUseSSLTLS;
    private @Nullable String securityProtocol;
    private @Nullable String sslTruststoreType;
    private @Nullable String sslTruststorePassword;
    private @Nullable String sslTruststoreLocation;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TKafkaConfiguration} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TKafkaConfiguration instance) {
      Objects.requireNonNull(instance, "instance");
      brokerList(instance.brokerList());
      isSchemaRegistry(instance.isSchemaRegistry());
      schemaRegistryUrl(instance.schemaRegistryUrl());
      schemaRegistryUsername(instance.schemaRegistryUsername());
      schemaRegistryPassword(instance.schemaRegistryPassword());
      isSchemaRegistryKeystoreSet(instance.isSchemaRegistryKeystoreSet());
      schemaRegistryTruststoreLocation(instance.schemaRegistryTruststoreLocation());
      schemaRegistryTruststoreType(instance.schemaRegistryTruststoreType());
      schemaRegistryTruststorePassword(instance.schemaRegistryTruststorePassword());
      isUseKerberos(instance.isUseKerberos());
      kerberosServiceName(instance.kerberosServiceName());
      kerberosJaasConfigurationPath(instance.kerberosJaasConfigurationPath());
      isSetKinitCommandPath(instance.isSetKinitCommandPath());
      kerberosKinitCommandPath(instance.kerberosKinitCommandPath());
      isSetKerberosConfigurationPath(instance.isSetKerberosConfigurationPath());
      kerberosConfigurationPath(instance.kerberosConfigurationPath());
      isUseSSLTLS(instance.isUseSSLTLS());
      securityProtocol(instance.securityProtocol());
      sslTruststoreType(instance.sslTruststoreType());
      sslTruststorePassword(instance.sslTruststorePassword());
      sslTruststoreLocation(instance.sslTruststoreLocation());
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#brokerList() brokerList} attribute.
     * @param brokerList The value for brokerList 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder brokerList(String brokerList) {
      this.brokerList = Objects.requireNonNull(brokerList, "brokerList");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#isSchemaRegistry() isSchemaRegistry} attribute.
     * @param isSchemaRegistry The value for isSchemaRegistry 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isSchemaRegistry(Boolean isSchemaRegistry) {
      this.isSchemaRegistry = Objects.requireNonNull(isSchemaRegistry, "isSchemaRegistry");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#schemaRegistryUrl() schemaRegistryUrl} attribute.
     * @param schemaRegistryUrl The value for schemaRegistryUrl 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder schemaRegistryUrl(String schemaRegistryUrl) {
      this.schemaRegistryUrl = Objects.requireNonNull(schemaRegistryUrl, "schemaRegistryUrl");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#schemaRegistryUsername() schemaRegistryUsername} attribute.
     * @param schemaRegistryUsername The value for schemaRegistryUsername 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder schemaRegistryUsername(String schemaRegistryUsername) {
      this.schemaRegistryUsername = Objects.requireNonNull(schemaRegistryUsername, "schemaRegistryUsername");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#schemaRegistryPassword() schemaRegistryPassword} attribute.
     * @param schemaRegistryPassword The value for schemaRegistryPassword 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder schemaRegistryPassword(String schemaRegistryPassword) {
      this.schemaRegistryPassword = Objects.requireNonNull(schemaRegistryPassword, "schemaRegistryPassword");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#isSchemaRegistryKeystoreSet() isSchemaRegistryKeystoreSet} attribute.
     * @param isSchemaRegistryKeystoreSet The value for isSchemaRegistryKeystoreSet 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isSchemaRegistryKeystoreSet(Boolean isSchemaRegistryKeystoreSet) {
      this.isSchemaRegistryKeystoreSet = Objects.requireNonNull(isSchemaRegistryKeystoreSet, "isSchemaRegistryKeystoreSet");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#schemaRegistryTruststoreLocation() schemaRegistryTruststoreLocation} attribute.
     * @param schemaRegistryTruststoreLocation The value for schemaRegistryTruststoreLocation 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder schemaRegistryTruststoreLocation(String schemaRegistryTruststoreLocation) {
      this.schemaRegistryTruststoreLocation = Objects.requireNonNull(schemaRegistryTruststoreLocation, "schemaRegistryTruststoreLocation");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#schemaRegistryTruststoreType() schemaRegistryTruststoreType} attribute.
     * @param schemaRegistryTruststoreType The value for schemaRegistryTruststoreType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder schemaRegistryTruststoreType(String schemaRegistryTruststoreType) {
      this.schemaRegistryTruststoreType = Objects.requireNonNull(schemaRegistryTruststoreType, "schemaRegistryTruststoreType");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#schemaRegistryTruststorePassword() schemaRegistryTruststorePassword} attribute.
     * @param schemaRegistryTruststorePassword The value for schemaRegistryTruststorePassword 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder schemaRegistryTruststorePassword(String schemaRegistryTruststorePassword) {
      this.schemaRegistryTruststorePassword = Objects.requireNonNull(schemaRegistryTruststorePassword, "schemaRegistryTruststorePassword");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#isUseKerberos() isUseKerberos} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link TKafkaConfiguration#isUseKerberos() isUseKerberos}.
     * @param isUseKerberos The value for isUseKerberos 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isUseKerberos(boolean isUseKerberos) {
      this.isUseKerberos = isUseKerberos;
      optBits |= OPT_BIT_IS_USE_KERBEROS;
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#kerberosServiceName() kerberosServiceName} attribute.
     * @param kerberosServiceName The value for kerberosServiceName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder kerberosServiceName(String kerberosServiceName) {
      this.kerberosServiceName = Objects.requireNonNull(kerberosServiceName, "kerberosServiceName");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#kerberosJaasConfigurationPath() kerberosJaasConfigurationPath} attribute.
     * @param kerberosJaasConfigurationPath The value for kerberosJaasConfigurationPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder kerberosJaasConfigurationPath(String kerberosJaasConfigurationPath) {
      this.kerberosJaasConfigurationPath = Objects.requireNonNull(kerberosJaasConfigurationPath, "kerberosJaasConfigurationPath");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#isSetKinitCommandPath() isSetKinitCommandPath} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link TKafkaConfiguration#isSetKinitCommandPath() isSetKinitCommandPath}.
     * @param isSetKinitCommandPath The value for isSetKinitCommandPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isSetKinitCommandPath(boolean isSetKinitCommandPath) {
      this.isSetKinitCommandPath = isSetKinitCommandPath;
      optBits |= OPT_BIT_IS_SET_KINIT_COMMAND_PATH;
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#kerberosKinitCommandPath() kerberosKinitCommandPath} attribute.
     * @param kerberosKinitCommandPath The value for kerberosKinitCommandPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder kerberosKinitCommandPath(String kerberosKinitCommandPath) {
      this.kerberosKinitCommandPath = Objects.requireNonNull(kerberosKinitCommandPath, "kerberosKinitCommandPath");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#isSetKerberosConfigurationPath() isSetKerberosConfigurationPath} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link TKafkaConfiguration#isSetKerberosConfigurationPath() isSetKerberosConfigurationPath}.
     * @param isSetKerberosConfigurationPath The value for isSetKerberosConfigurationPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isSetKerberosConfigurationPath(boolean isSetKerberosConfigurationPath) {
      this.isSetKerberosConfigurationPath = isSetKerberosConfigurationPath;
      optBits |= OPT_BIT_IS_SET_KERBEROS_CONFIGURATION_PATH;
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#kerberosConfigurationPath() kerberosConfigurationPath} attribute.
     * @param kerberosConfigurationPath The value for kerberosConfigurationPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder kerberosConfigurationPath(String kerberosConfigurationPath) {
      this.kerberosConfigurationPath = Objects.requireNonNull(kerberosConfigurationPath, "kerberosConfigurationPath");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#isUseSSLTLS() isUseSSLTLS} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link TKafkaConfiguration#isUseSSLTLS() isUseSSLTLS}.
     * @param isUseSSLTLS The value for isUseSSLTLS 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isUseSSLTLS(boolean isUseSSLTLS) {
      this.isUseSSLTLS = isUseSSLTLS;
      optBits |= OPT_BIT_IS_USE_S_S_L_T_L_S;
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#securityProtocol() securityProtocol} attribute.
     * @param securityProtocol The value for securityProtocol 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder securityProtocol(String securityProtocol) {
      this.securityProtocol = Objects.requireNonNull(securityProtocol, "securityProtocol");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#sslTruststoreType() sslTruststoreType} attribute.
     * @param sslTruststoreType The value for sslTruststoreType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder sslTruststoreType(String sslTruststoreType) {
      this.sslTruststoreType = Objects.requireNonNull(sslTruststoreType, "sslTruststoreType");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#sslTruststorePassword() sslTruststorePassword} attribute.
     * @param sslTruststorePassword The value for sslTruststorePassword 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder sslTruststorePassword(String sslTruststorePassword) {
      this.sslTruststorePassword = Objects.requireNonNull(sslTruststorePassword, "sslTruststorePassword");
      return this;
    }

    /**
     * Initializes the value for the {@link TKafkaConfiguration#sslTruststoreLocation() sslTruststoreLocation} attribute.
     * @param sslTruststoreLocation The value for sslTruststoreLocation 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder sslTruststoreLocation(String sslTruststoreLocation) {
      this.sslTruststoreLocation = Objects.requireNonNull(sslTruststoreLocation, "sslTruststoreLocation");
      return this;
    }

    /**
     * Builds a new {@link ImmutableTKafkaConfiguration ImmutableTKafkaConfiguration}.
     * @return An immutable instance of TKafkaConfiguration
     */
    public ImmutableTKafkaConfiguration build() {
      return new ImmutableTKafkaConfiguration(this);
    }

    private boolean isUseKerberosIsSet() {
      return (optBits & OPT_BIT_IS_USE_KERBEROS) != 0;
    }

    private boolean isSetKinitCommandPathIsSet() {
      return (optBits & OPT_BIT_IS_SET_KINIT_COMMAND_PATH) != 0;
    }

    private boolean isSetKerberosConfigurationPathIsSet() {
      return (optBits & OPT_BIT_IS_SET_KERBEROS_CONFIGURATION_PATH) != 0;
    }

    private boolean isUseSSLTLSIsSet() {
      return (optBits & OPT_BIT_IS_USE_S_S_L_T_L_S) != 0;
    }
  }
}
