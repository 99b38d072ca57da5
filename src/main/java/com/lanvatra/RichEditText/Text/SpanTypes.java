package com.lanvatra.RichEditText.Text;

/**
 * Super-interface of ISpan; the span type ids are the values each span returns from getType()
 * (StrikeSpan 20, ImgSpan 70).
 */
public interface SpanTypes
{
}
