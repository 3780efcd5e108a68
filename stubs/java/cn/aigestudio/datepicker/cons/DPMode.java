// Stand-in for AigeStudio DatePicker's DPMode; the caller uses single-date picking only.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE
}
