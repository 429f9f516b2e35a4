/*
 * Validation kinds with an attribute code, a built-in regex, a display name and a hint template.
 * The template's {name} and {range} placeholders are filled in by ValidateEditView. None, Length
 * and Regex have no built-in pattern, so their rule comes from the rule attribute.
 */
package com.lc.room.base.view.validate;

/**
 * 有效性验证类型
 *
 */
public enum ValidateType {
    /**
     * Code -1 matches the default that readAttributes uses when no validateType attribute is set.
     */
    None(-1, null, null, null),
    Length(0, null, null, "请输入{range}位{name}!"),
    Regex(1, null, null, "{name}格式不正确!"),
    Phone(2, "^1[0-9]{10}$", "手机号码", "请输入11位{name}!"),
    Email(3, "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", "邮箱", "{name}格式不正确!"),
    Password(4, "^[^\\s]{6,20}$", "密码", "请输入6-20位的非空{name}!"),
    ValidCode(5, "^[0-9]{4}$", "验证码", "请输入4位{name}!"),
    IdentityCard(6, "^\\d{15}(\\d{2}[0-9xX])?$", "身份证", "{name}格式不正确!"),
    NotNull(7, "^.+$", "name", "{name}不能为空!");

    private int code;
    private String pattern;
    private String displayName;
    private String hintTemplate;

    ValidateType(int code, String pattern, String displayName, String hintTemplate) {
        this.code = code;
        this.pattern = pattern;
        this.displayName = displayName;
        this.hintTemplate = hintTemplate;
    }

    /**
     * An unknown code maps to Regex, so the field then requires a rule attribute.
     */
    public static ValidateType fromCode(int code) {
        ValidateType[] types = ValidateType.values();
        for (ValidateType type : types) {
            if (type.code == code) {
                return type;
            }
        }

        return ValidateType.Regex;
    }

    public String getHintTemplate() {
        return hintTemplate;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPattern() {
        return pattern;
    }

    public int getCode() {
        return code;
    }

}
