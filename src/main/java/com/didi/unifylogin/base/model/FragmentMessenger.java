/*
 * Mutable holder shared by the screens of one login flow, so each screen can read what earlier
 * ones entered or received. Every setter returns this, so several fields can be filled in one
 * chain. Fields start as null, 0 or false, except scene. Nothing is synchronized, so sharing one
 * instance across threads needs outside coordination.
 */
package com.didi.unifylogin.base.model;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;

/**
 * What the screens of one login flow hand on to each other (cell, code, session, scene, ...).
 */
public class FragmentMessenger {
    /**
     * Plain cell as entered. encryptedCell below is a separate field, and neither setter fills the
     * other.
     */
    private String cell;
    private String encryptedCell;
    /**
     * A second cell, kept apart from cell so that both values can be held at once.
     */
    private String newCell;
    private String code;
    /**
     * Primitive int, so it reads 0 until setCodeType runs. It cannot tell "unset" apart from a
     * real type 0.
     */
    private int codeType;
    private String newCode;
    /**
     * Code and code type for newCell, kept separate from code and codeType so that both pairs can
     * coexist.
     */
    private int newCodeType;
    private String email;
    private String newEmail;
    /**
     * A third email slot next to email and newEmail. Each has its own setter, and none derives
     * from another.
     */
    private String hideEmail;
    private String name;
    private String lastName;
    private String idNum;
    /**
     * Held as an opaque string. Nothing here checks or parses it.
     */
    private String sessionId;
    /**
     * Free-form string with no structure enforced here.
     */
    private String tempData;
    private String webUrl;
    /**
     * Server prompt object held by reference. Later changes to that object show through this
     * getter.
     */
    private PromptPageData promptPageData;
    /**
     * Like codeType, these ints default to 0 until their setters run.
     */
    private int verifyType;
    private int userType;
    private String channel;
    private String recommendThirdType;
    /**
     * Set only through setVerifyCOdeKey. The odd capitalisation is the field's real name and must
     * be kept when referring to it.
     */
    private String verifyCOdeKey;
    /**
     * Starts at SCENE_LOGIN, so a fresh messenger reports scene number 1 until a flow sets
     * another.
     */
    private LoginScene scene = LoginScene.SCENE_LOGIN;
    private boolean needBind;
    private boolean prefetchFromInputPhone;
    private boolean voiceSupport;

    public String getCell() {
        return cell;
    }

    /**
     * Fluent form used by every setter below, for example
     * messenger.setCell(c).setCode(x).setCodeType(1).
     */
    public FragmentMessenger setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public String getEncryptedCell() {
        return encryptedCell;
    }

    public FragmentMessenger setEncryptedCell(String encryptedCell) {
        this.encryptedCell = encryptedCell;
        return this;
    }

    public String getNewCell() {
        return newCell;
    }

    public FragmentMessenger setNewCell(String newCell) {
        this.newCell = newCell;
        return this;
    }

    public String getCode() {
        return code;
    }

    public FragmentMessenger setCode(String code) {
        this.code = code;
        return this;
    }

    public int getCodeType() {
        return codeType;
    }

    public FragmentMessenger setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }

    public String getNewCode() {
        return newCode;
    }

    public FragmentMessenger setNewCode(String newCode) {
        this.newCode = newCode;
        return this;
    }

    public int getNewCodeType() {
        return newCodeType;
    }

    public FragmentMessenger setNewCodeType(int newCodeType) {
        this.newCodeType = newCodeType;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public FragmentMessenger setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getNewEmail() {
        return newEmail;
    }

    public FragmentMessenger setNewEmail(String newEmail) {
        this.newEmail = newEmail;
        return this;
    }

    public String getHideEmail() {
        return hideEmail;
    }

    public FragmentMessenger setHideEmail(String hideEmail) {
        this.hideEmail = hideEmail;
        return this;
    }

    public String getName() {
        return name;
    }

    public FragmentMessenger setName(String name) {
        this.name = name;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public FragmentMessenger setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getIdNum() {
        return idNum;
    }

    public FragmentMessenger setIdNum(String idNum) {
        this.idNum = idNum;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public FragmentMessenger setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getTempData() {
        return tempData;
    }

    public FragmentMessenger setTempData(String tempData) {
        this.tempData = tempData;
        return this;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public FragmentMessenger setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }

    public PromptPageData getPromptPageData() {
        return promptPageData;
    }

    public FragmentMessenger setPromptPageData(PromptPageData promptPageData) {
        this.promptPageData = promptPageData;
        return this;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public FragmentMessenger setVerifyType(int verifyType) {
        this.verifyType = verifyType;
        return this;
    }

    public int getUserType() {
        return userType;
    }

    public FragmentMessenger setUserType(int userType) {
        this.userType = userType;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public FragmentMessenger setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getRecommendThirdType() {
        return recommendThirdType;
    }

    public FragmentMessenger setRecommendThirdType(String recommendThirdType) {
        this.recommendThirdType = recommendThirdType;
        return this;
    }

    public FragmentMessenger setVerifyCOdeKey(String verifyCOdeKey) {
        this.verifyCOdeKey = verifyCOdeKey;
        return this;
    }

    public LoginScene getScene() {
        return scene;
    }

    /**
     * Accepts null. getSceneNum handles that case instead of throwing.
     */
    public FragmentMessenger setScene(LoginScene scene) {
        this.scene = scene;
        return this;
    }

    /**
     * Returns the enum's number, or -1 when scene was set to null. For example, the default gives
     * 1 and SCENE_OLD_PHONE_NO_USE gives 4.
     */
    public int getSceneNum() {
        return scene == null ? -1 : scene.getSceneNum();
    }

    public FragmentMessenger setNeedBind(boolean needBind) {
        this.needBind = needBind;
        return this;
    }

    public FragmentMessenger setPrefetchFromInputPhone(boolean prefetchFromInputPhone) {
        this.prefetchFromInputPhone = prefetchFromInputPhone;
        return this;
    }

    public boolean isVoiceSupport() {
        return voiceSupport;
    }
}
